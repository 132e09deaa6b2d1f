/*
 * Exercises MainActivity after the normal launch path. It covers tab switching and recreation,
 * back through the first tab's WebView history and then a two-press exit, the exit toast at
 * targetSdk 30, the voice tab's two actions, analytics on pause and resume, and image cache
 * clearing on low memory.
 */
package com.dorsarix.dtzs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.dorsarix.dtzs.ui.VoiceActivity;
import com.dorsarix.dtzs.util.Logger;
import com.dorsarix.dtzs.util.ToastUtil;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabSwitchesPageAndIndexSurvivesRecreation() throws Exception {
        ActivityController<MainActivity> controller = Host.startToMain();
        MainActivity main = controller.get();
        // The first page, index 0, is shown after startup.
        assertTrue(main.fragments[0].isVisible());

        // Clicking the third tab group should show fragment 2 and hide fragment 0. It should also
        // move the selected state and selected text colour from tab 0 to tab 2.
        main.mGroupTabs.get(2).performClick();
        Host.idle();
        assertTrue(main.fragments[2].isVisible());
        assertTrue(main.fragments[0].isHidden());
        assertTrue(main.mTabs.get(2).isSelected());
        assertFalse(main.mTabs.get(0).isSelected());
        assertEquals(main.getResources().getColor(R.color.tab_selected), main.mTvTabs.get(2).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.tab_normal), main.mTvTabs.get(0).getCurrentTextColor());

        // recreate goes through saved instance state, so currentIndex must come back as 2 rather
        // than the default page.
        MainActivity recreated = controller.recreate().get();
        assertEquals(2, recreated.currentIndex);
        assertTrue(recreated.fragments[2].isVisible());
        assertTrue(recreated.fragments[0].isHidden());
    }

    @Test
    public void backWalksHistoryThenAsksTwiceWithinTwoSeconds() throws Exception {
        MainActivity main = Host.startToMain().get();
        WebView web = main.fragments[0].getView().findViewById(R.id.webview);
        // Two history entries give the WebView one step back.
        shadowOf(web).pushEntryToHistory("http://answers.example/answer-helper/dtzs.html#/");
        shadowOf(web).pushEntryToHistory("http://answers.example/answer-helper/dtzs.html#/detail");

        // The first back press goes to the WebView's goBack, not to the exit prompt.
        main.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // With no history left to go back, a back press shows the exit prompt instead.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Waits longer than the two-second window, so the next press counts as a first press
        // again. That is why the third press does not finish and the fourth does.
        Thread.sleep(2100); // the app reads the wall clock
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backToastShowsWhereTextToastsHaveNoView() throws Exception {
        MainActivity main = Host.startToMain().get();
        // At targetSdk 30, TextToasts makes text toasts viewless system toasts. Clearing
        // ToastUtil's static toast makes it build a new one under that rule.
        main.getApplication().getApplicationInfo().targetSdkVersion = 30; // text toasts lose their view
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceTabOpensVoiceSearchAndGroupLink() throws Exception {
        MainActivity main = Host.startToMain().get();
        main.mGroupTabs.get(2).performClick();
        Host.idle();
        View page = main.fragments[2].getView();

        page.findViewById(R.id.tab3).performClick();
        // tab3 starts VoiceActivity.
        assertEquals(VoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Lets the main looper run, so the debouncing listener accepts the next click.
        Host.idle();
        page.findViewById(R.id.join).performClick();
        Intent join = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://jq.qq.com/?_wv=1027&k=GROUP_KEY", join.getDataString());
    }

    @Test
    public void resumeAndPauseReachAnalytics() throws Exception {
        ActivityController<MainActivity> controller = Host.startToMain();
        // The analytics agent's preferences file, read below for the session end time.
        SharedPreferences umeng = controller.get().getSharedPreferences("umeng_general_config", 0);
        // Raises Logger.level so the EventLogger lines checked here are written. It is set back to
        // 0 at the end.
        Logger.level = 3;
        controller.pause();
        assertTrue(logged("onPageEnd MainActivity") && logged("onPause MainActivity"));
        // Polls up to 100 times at 50 ms, about 5 s, for the session end time to be stored.
        for (int i = 0; i < 100 && umeng.getLong("session_end_time", 0) == 0; i++) {
            Thread.sleep(50); // the agent records the session on its own thread
        }
        assertTrue(umeng.getLong("session_end_time", 0) > 0);
        controller.resume();
        assertTrue(logged("onPageStart MainActivity") && logged("onResume MainActivity"));
        Logger.level = 0;
    }

    private static boolean logged(String message) {
        // Matches the whole message exactly, for the EventLogger tag only.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lowMemoryClearsImageCache() throws Exception {
        MainActivity main = Host.startToMain().get();
        // A 4 by 4 bitmap with a no-op release is enough for one cache entry.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CloseableReference<?> cached = ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache().cache(
                new SimpleCacheKey("image"), CloseableReference.of(
                        new CloseableStaticBitmap(bitmap, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0)));
        // Closing the caller's reference leaves the entry cached but unused. It counts as 1 and
        // can still be evicted.
        cached.close();
        assertEquals(1, ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache().getCount());

        // onLowMemory on the application must empty the bitmap memory cache.
        main.getApplication().onLowMemory();
        assertEquals(0, ImagePipelineFactory.getInstance().getBitmapCountingMemoryCache().getCount());
    }
}
