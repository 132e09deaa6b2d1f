/*
 * Shows text through one shared Toast that is created on first use and then reused by changing its
 * text and duration, so a new message replaces the one on screen. If updating the reused toast
 * throws, a fresh one is built before show.
 */
package com.dorsarix.dtzs.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具类。
 */
public abstract class ToastUtil {
    /**
     * Shared by every call; null until the first show.
     */
    static Toast toast = null;

    /**
     * 显示toast。
     * @param context 上下文。
     * @param text 文本信息。
     * @param duration toast显示时长。
     */
    public static void show(final Context context, final CharSequence text, int duration) {
        if (toast == null) {
            createToast(context, text, duration);
        } else {
            try {

                toast.setText(text);
                toast.setDuration(duration);
            } catch (Exception e) {
                e.printStackTrace();
                createToast(context, text, duration);
            }
        }
        toast.show();
    }

    private static void createToast(Context context, CharSequence text, int duration) {
        // Uses the application context so the static toast does not keep an Activity alive; when a
        // default view exists, its message text is set to 16sp.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (toast.getView() != null) {
            TextView view = toast.getView().findViewById(android.R.id.message);
            view.setTextSize(16);
        }
    }
}
