package com.dorsarix.dtzs.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.b.a.b_2;
import com.dorsarix.dtzs.util.Logger;

public class PageTracker {
    @SuppressLint("StaticFieldLeak")
    static private PageTracker instance = null;

    public static void onResume(Activity activity) {
        Logger.debug("EventLogger", "onResume " + activity.getClass().getSimpleName());
        b_2.b(activity);
    }

    public static void onPause(Activity activity) {
        Logger.debug("EventLogger", "onPause " + activity.getClass().getSimpleName());
        b_2.a(activity);
    }

    public static void onPageStart(String pageName) {
        Logger.debug("EventLogger", "onPageStart " + pageName);
        b_2.a(pageName);
    }

    public static void onPageEnd(String pageName) {
        Logger.debug("EventLogger", "onPageEnd " + pageName);
        b_2.b(pageName);
    }
}
