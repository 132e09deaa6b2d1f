/*
 * Checks MainActivity's version check against Host's version server. Each test writes a one-entry
 * releases file and starts the server on the API port before launching. A newer release shows a
 * dialog whose positive button opens an https link. An http link opens nothing. A reply after
 * destruction shows no dialog, and neither does the same version or having no server.
 */
package com.dorsarix.dtzs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void answerRequestsAtOnce() {
        // Routes Schedulers.io() work to the immediate scheduler, so the request and its reply run
        // on the calling thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Restores the real schedulers for later tests and stops any server this test started.
        RxJavaHooks.reset();
        Host.stopServer();
    }

    private MainActivity mainWithRelease(String version) throws Exception {
        return mainWithRelease(version, "https://downloads.example/a.apk");
    }

    private MainActivity mainWithRelease(String version, String link) throws Exception {
        serve(version, link);
        MainActivity main = Host.startToMain().get();
        Host.idle();
        return main;
    }

    private void serve(String version, String link) throws Exception {
        File releases = folder.newFile();
        // One android release with the given version and download link, in the JSON shape the
        // server returns.
        Files.write(releases.toPath(), ("[{\"osType\":\"android\",\"title\":\"新版本\",\"message\":\"修复问题\","
                + "\"version\":\"" + version + "\",\"downLoadUrl\":\"" + link + "\"}]")
                .getBytes(StandardCharsets.UTF_8));
        // prepare fixes the API port before the server binds to it.
        Host.prepare();
        Host.startServer(releases);
    }

    @Test
    public void newerReleaseShowsDialogThatOpensDownload() throws Exception {
        MainActivity main = mainWithRelease("1.3.0");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://downloads.example/a.apk", intent.getDataString());
        // The positive button keeps the dialog open. Only the negative button dismisses it.
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainHttpDownloadLinkIsNotOpened() throws Exception {
        MainActivity main = mainWithRelease("1.3.0", "http://downloads.example/a.apk");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A link that is not https starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void answerAfterMainIsDestroyedShowsNoDialog() throws Exception {
        // The TestScheduler holds the request until triggerActions, so the reply arrives only
        // after the activity has been paused, stopped and destroyed.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        serve("1.3.0", "https://downloads.example/a.apk");
        MainActivity main = Host.startToMain().pause().stop().destroy().get();
        io.triggerActions();
        Host.idle();
        // The late reply must not create a dialog on the destroyed activity.
        assertNull(main.dialog);
    }

    @Test
    public void sameVersionOrNoServerShowsNoDialog() throws Exception {
        // A release of 1.2.1 must not prompt, while 1.3.0 does in the other tests.
        mainWithRelease("1.2.1");
        assertNoDialog();

        // With no server listening, the request to the loopback port fails. That must also show no
        // dialog.
        Host.stopServer();
        Host.startToMain();
        Host.idle();
        assertNoDialog();
    }

    private static void assertNoDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a support-library AlertDialog counts as an update dialog. A latest dialog of
        // another kind passes.
        assertTrue(dialog == null || !(dialog instanceof AlertDialog));
    }
}
