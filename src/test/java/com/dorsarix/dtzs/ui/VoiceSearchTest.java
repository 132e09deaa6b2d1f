/*
 * Opens voice search the way a user reaches it from the main screen, then checks the recognition
 * dialog, the web search that a final result starts, and how stop, close and back end the dialog.
 * Setup stores the activity and its fragment, which both tests read through dialogShown and panel.
 * Recogniser results are played in through EventManager.latest.deliver, so the tests need no
 * audio.
 */
package com.dorsarix.dtzs.ui;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.speech.EventManager;
import com.dorsarix.dtzs.Host;
import com.dorsarix.dtzs.MainActivity;
import com.dorsarix.dtzs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

    private VoiceActivity voice;
    private VoiceFragment fragment;

    /** From the main screen's tab 3, as a user goes. */
    @Before
    public void openVoiceSearch() throws Exception {
        // Taps the message tab and then tab 3, following the VoiceActivity that tab 3 starts; the
        // fragment is looked up only after the idle so it is attached.
        MainActivity main = Host.startToMain().get();
        main.findViewById(R.id.tab_msg).performClick();
        Host.idle();
        main.findViewById(R.id.tab3).performClick();
        voice = Host.follow(main, VoiceActivity.class).get();
        Host.idle();
        fragment = (VoiceFragment) voice.getSupportFragmentManager().findFragmentById(R.id.root);
    }

    private boolean dialogShown() {
        // getDialog is checked for null before isShowing, so a dialog fragment without a dialog
        // counts as hidden rather than throwing.
        return fragment.voiceDialog.getDialog() != null && fragment.voiceDialog.getDialog().isShowing();
    }

    private View panel(int id) {
        // The recorder, text and buttons live in the dialog fragment's own view, so they are found
        // there rather than in the activity.
        return fragment.voiceDialog.getView().findViewById(id);
    }

    @Test
    public void spokenTextIsSearchedInTheWebPage() {
        // The dialog opens already recording: the back view is hidden and the recorder offers an
        // enabled stop button.
        assertTrue(dialogShown());
        assertEquals(View.GONE, fragment.backView.getVisibility());
        TextView recorder = (TextView) panel(R.id.recorder);
        assertEquals("点击停止", recorder.getText().toString());
        assertTrue(recorder.isEnabled());

        // A partial_result only updates the dialog text; the dialog stays open.
        EventManager.latest.deliver("asr.partial", "{\"results_recognition\":[\"明天\"],\"result_type\":\"partial_result\"}");
        assertEquals("明天", ((TextView) panel(R.id.text)).getText().toString());
        // A final_result closes the dialog and searches its text, so the expected URL below is the
        // search prefix plus that text passed through Uri.encode.
        EventManager.latest.deliver("asr.partial", "{\"results_recognition\":[\"明天天气\"],\"result_type\":\"final_result\"}");
        Host.idle();

        assertFalse(dialogShown());
        assertEquals(View.VISIBLE, fragment.backView.getVisibility());
        WebView web = fragment.getView().findViewById(R.id.webview);
        assertTrue(web.isShown());
        assertEquals("http://www.baidu.com/s?wd=" + Uri.encode("明天天气"), shadowOf(web).getLastLoadedUrl());

        // Two history entries let the page go back, so back calls goBack once and the activity
        // does not finish.
        shadowOf(web).pushEntryToHistory("http://www.baidu.com");
        shadowOf(web).pushEntryToHistory("http://www.baidu.com/s?wd=x");
        voice.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(voice.isFinishing());
    }

    @Test
    public void stopCloseAndBackEndTheDialog() {
        panel(R.id.recorder).performClick(); // nothing was heard: the recogniser's error shows
        Host.idle();
        assertEquals("未检测到任何到声音", ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown());

        // The start button reopens the dialog. Close then only dismisses it, while back dismisses
        // it and finishes the activity.
        voice.findViewById(R.id.start).performClick();
        Host.idle();
        assertTrue(dialogShown());
        panel(R.id.close).performClick();
        Host.idle();
        assertFalse(dialogShown());
        assertFalse(voice.isFinishing());

        voice.findViewById(R.id.start).performClick();
        Host.idle();
        panel(R.id.back).performClick();
        Host.idle();
        assertFalse(dialogShown());
        assertTrue(voice.isFinishing());
    }
}
