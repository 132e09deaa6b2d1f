/*
 * Static log wrapper gated by the shared level field: error output needs level 1 or more, debug 3
 * or more, info 4 or more. With the default level 0 nothing is logged.
 */
package com.dorsarix.dtzs.util;

import android.util.Log;

/**
 * 日志工具类。
 */
public class Logger {
    /**
     * 日志级别。
     */
    static public int level = 0;

    public static void info(String tag, String msg)
    {
        if (level >= 4) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        if (level >= 3) Log.d(tag, msg);
    }

    public static void error(String tag, String msg)
    {
        if (level >= 1) Log.e(tag, msg);
    }

    public static void errorFor(Class<?> clazz, String msg)
    {
        if (level >= 1) Log.e(clazz.getName(), msg);
    }
}
