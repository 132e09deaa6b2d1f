/*
 * Forwards activity resume and pause and named page start and end events to MobclickAgent. Each of
 * the four static methods first logs the event under the tag "EventLogger" through Logger.debug,
 * so the log line appears only when Logger.level is 3 or higher. The class keeps no state of its
 * own that these methods use.
 */
package com.dorsarix.dtzs.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.dorsarix.dtzs.util.Logger;

public class PageTracker {
    @SuppressLint("StaticFieldLeak")
    static private PageTracker instance = null;

    public static void onResume(Activity activity) {
        Logger.debug("EventLogger", "onResume " + activity.getClass().getSimpleName());
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        Logger.debug("EventLogger", "onPause " + activity.getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }

    /**
     * pageName is logged and then handed to MobclickAgent unchanged, with no null or empty check.
     */
    public static void onPageStart(String pageName) {
        Logger.debug("EventLogger", "onPageStart " + pageName);
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        Logger.debug("EventLogger", "onPageEnd " + pageName);
        MobclickAgent.onPageEnd(pageName);
    }
}
