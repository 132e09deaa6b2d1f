/*
 * Starts WebviewActivity over a running main screen with a url and a title extra, then checks its
 * toolbar, the loaded page, web settings, back handling and the JavaScript bridge. Setup builds
 * the page through Robolectric so both tests share one activity and its WebView. The bridge is
 * fetched under the name "jsinterface", which is the object page scripts would call.
 */
package com.dorsarix.dtzs.ui;

import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorsarix.dtzs.Host;
import com.dorsarix.dtzs.MainActivity;
import com.dorsarix.dtzs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private MainActivity main;
    private WebviewActivity page;
    private WebView web;

    @Before
    public void openPage() throws Exception {
        main = Host.startToMain().get();
        Intent intent = new Intent(main, WebviewActivity.class)
                .putExtra("url", "http://content.example/notice").putExtra("title", "考试通知");
        // setup() drives the activity through create, start and resume, so the WebView has loaded
        // the url before the tests read it.
        page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        Host.idle();
        web = page.findViewById(R.id.webview);
    }

    @Test
    public void pageShowsTitledToolbarAndWalksHistory() {
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
        // The page's own toolbar shows while the main screen's stays gone.
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        assertEquals("考试通知", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("http://content.example/notice", shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        // JavaScript and DOM storage are on and caching is off, so each visit fetches the page
        // anew.
        assertTrue(settings.getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertTrue(settings.getDomStorageEnabled());

        // With two history entries, system back goes back once instead of finishing; the toolbar
        // back button finishes regardless of history.
        shadowOf(web).pushEntryToHistory("http://content.example/notice");
        shadowOf(web).pushEntryToHistory("http://content.example/notice/1");
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void scriptBridgeOpensVoiceSearchAndCalendar() {
        WebviewFragment.JsBridge bridge = (WebviewFragment.JsBridge) shadowOf(web).getJavascriptInterface("jsinterface");
        bridge.startVoiceAssistant();
        // Each bridge call starts an activity, read back in order with getNextStartedActivity.
        assertEquals(VoiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Arguments map to the insert intent as begin time, end time, title, description and
        // location, so 1000L and 2000L must come back as the begin and end extras unchanged.
        bridge.createCalendarEvent(1000L, 2000L, "期末考试", "带准考证", "三号楼");
        Intent event = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(Events.CONTENT_URI, event.getData());
        assertEquals(1000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertEquals("期末考试", event.getStringExtra(Events.TITLE));
        assertEquals("带准考证", event.getStringExtra(Events.DESCRIPTION));
        assertEquals("三号楼", event.getStringExtra(Events.EVENT_LOCATION));
        // AVAILABILITY defaults to -1 here, so a missing extra fails instead of matching.
        assertEquals(Events.AVAILABILITY_BUSY, event.getIntExtra(Events.AVAILABILITY, -1));
    }
}
