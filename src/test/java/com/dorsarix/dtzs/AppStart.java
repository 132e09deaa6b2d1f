/*
 * Runs the real launch path and records what a user sees at each stage. Host prepares the
 * environment, serves the releases and builds each activity from the intent the previous one
 * started. print lists the visible texts of a window. screenshot draws the main window, with any
 * dialog dimmed over it, into a PNG.
 */
package com.dorsarix.dtzs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsarix.dtzs.app.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import versionserver.VersionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host as a user does: mvn test -Dtest=AppStart (surefire's default
 * includes leave it out of the test run). Serves stubs/versionserver/releases.json, launches the
 * launcher activity, agrees to the permissions, waits out the splash and the version reply, then
 * prints the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // prepare has to run before startServer, because it fixes the loopback API port the server
        // binds to.
        Host.prepare();
        Host.startServer(new File(VersionServer.RELEASES));
        SplashActivity splash = Host.launch().get();
        // Printed before agreeing, so the output shows the permission gate's text.
        print(splash, ShadowDialog.getLatestDialog());
        Host.agreeAndGrant(splash);
        // Advances the main looper clock one second, past the splash delay, so the splash starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Host.follow(splash, MainActivity.class).get();
        Dialog dialog = null;
        // Polls up to 100 times at 100 ms. Host.idle runs whatever the reply posted to the main
        // looper. Only an AlertDialog counts, and if none arrives the screen is printed without a
        // dialog.
        for (int i = 0; i < 100 && dialog == null; i++) { // the version reply, 10 s at most
            Thread.sleep(100);
            Host.idle();
            dialog = ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null;
        }
        print(main, dialog);
        screenshot(main, dialog, new File("target/screen.png"));
        Host.stopServer();
    }

    private static void print(Activity activity, Dialog dialog) {
        System.out.println("== screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("texts: " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Visits views depth first in child order. Only shown TextViews with text are added, so
        // button labels appear and empty or hidden texts do not.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void screenshot(Activity activity, Dialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size: at w360dp and xhdpi that is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // A black fill at alpha 120 of 255 dims the screen under the dialog.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            // Centres the dialog. For example, a 640 px wide dialog on the 720 px screen is
            // shifted (720 - 640) / 2 = 40 px right.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
