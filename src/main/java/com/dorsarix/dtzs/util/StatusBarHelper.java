package com.dorsarix.dtzs.util;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 魅族（Flyme）状态栏字体颜色。
 */
public class StatusBarHelper {

    /**
     * Flyme-only LayoutParams fields, reached by reflection: light sets the dark-icon bit, so the
     * status bar shows dark text. On other ROMs the field lookup throws, the exception is printed
     * and the window is left unchanged.
     */
    public static void setLightMode(Activity activity, boolean light) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int flags = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, light ? flags | bit : flags & ~bit);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
