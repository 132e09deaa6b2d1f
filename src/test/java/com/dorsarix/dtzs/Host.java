package com.dorsarix.dtzs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorsarix.dtzs.app.AppInitializer;
import com.dorsarix.dtzs.app.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;

import versionserver.VersionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the tests and the start (AppStart): what a device would give the
 * app, and the user's steps from the launcher to the main screen.
 */
public final class Host {

    private static VersionServer server;

    /** Readies the host before the app starts; points the API at a loopback port. */
    public static Application prepare() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.initialized = false; // a new process, as each test's application is
        File libs = new File("target/native-libs");
        libs.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        if (System.getProperty("dtzs.api.url") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("dtzs.api.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            }
        }
        return app;
    }

    /** Starts the version server stand-in at the API's address with these releases. */
    public static void startServer(File releases) throws IOException {
        stopServer();
        server = new VersionServer(URI.create(System.getProperty("dtzs.api.url")).getPort(), releases);
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Launches the launcher activity, as the launcher does. */
    public static ActivityController<SplashActivity> launch() throws IOException {
        prepare();
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Agrees in the permission dialog, grants what is asked and delivers the result. */
    public static void agreeAndGrant(Activity activity) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** From the launcher to the main screen: permissions, the 1 s splash, MainActivity. */
    public static ActivityController<MainActivity> startToMain() throws IOException {
        SplashActivity splash = launch().get();
        if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            agreeAndGrant(splash);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return follow(splash, MainActivity.class);
    }

    /** Builds the activity that this one started last, as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
