/*
 * Checks the splash's permission gate. Agreeing runs the one-time initialization and moves to
 * MainActivity after one second. Already granted permissions skip the dialog. Refusing, in the
 * dialog or in the permission result, finishes the splash without initializing.
 */
package com.dorsarix.dtzs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorsarix.dtzs.app.AppInitializer;
import com.dorsarix.dtzs.app.DtzsApplication;
import com.dorsarix.dtzs.app.SplashActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The six permissions treated as the full request. Index 5, RECORD_AUDIO, is the one denied in
     * refusingFinishes.
     */
    private static final String[] ALL = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECORD_AUDIO};

    @Test
    public void agreeingInitializesAndMovesToMainAfterOneSecond() throws Exception {
        SplashActivity splash = Host.launch().get();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(gate.isShowing());
        assertEquals(splash.getString(R.string.permission_note),
                ((TextView) gate.findViewById(android.R.id.message)).getText().toString());
        // The gate cannot be dismissed by back or an outside touch, so the user must choose a
        // button.
        assertFalse(shadowOf(gate).isCancelable());
        // Nothing is initialized while the gate is still showing.
        assertFalse(AppInitializer.initialized);

        Host.agreeAndGrant(splash);
        Application app = splash.getApplication();
        assertTrue(AppInitializer.initialized);
        assertEquals("yueke", DtzsApplication.channel);
        assertTrue(Fresco.hasBeenInitialized());
        // Push setup shows up as GTService being the application's next started service.
        assertEquals(GTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GeTuiService.class, PushManager.getInstance().intentService);
        // No activity has started yet, because the move to MainActivity waits for the one-second
        // delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedAlreadyInitializesAtOnce() throws Exception {
        // Permissions are granted before launch, so the splash finds them held and shows no
        // dialog.
        shadowOf(Host.prepare()).grantPermissions(ALL);
        Host.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(AppInitializer.initialized);
    }

    @Test
    public void refusingFinishes() throws Exception {
        SplashActivity declined = Host.launch().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(declined.isFinishing());

        SplashActivity denied = Host.launch().get();
        int[] results = new int[ALL.length];
        // A new int array is all 0, which equals PERMISSION_GRANTED. So only RECORD_AUDIO is
        // denied.
        results[5] = PackageManager.PERMISSION_DENIED;
        denied.onRequestPermissionsResult(0, ALL, results);
        assertTrue(denied.isFinishing());

        SplashActivity interrupted = Host.launch().get();
        // Empty arrays, as delivered when the permission request is interrupted.
        interrupted.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
        // Each launch's prepare resets the flag, so this checks only the last, interrupted splash.
        assertFalse(AppInitializer.initialized);
    }
}
