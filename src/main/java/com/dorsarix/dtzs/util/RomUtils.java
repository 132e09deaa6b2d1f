/*
 * Detects MIUI and Flyme ROMs by reading Android system properties through reflection on
 * android.os.SystemProperties. MIUI is recognized by a non-empty ro.miui.ui.version.name and Flyme
 * by "flyme" in ro.build.display.id. The V6Plus and V4Plus checks parse a version number out of
 * those strings and answer false when the string is empty or the extracted part is not numeric.
 */
package com.dorsarix.dtzs.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 不同ROM的工具类。
 */
public class RomUtils {

    public static boolean isMiui()
    {
        String miuiVersion = getSystemProperty("ro.miui.ui.version.name", "");
        return !TextUtils.isEmpty(miuiVersion);
    }

    public static boolean isMiuiV6Plus()
    {
        String miuiVersion = getMiuiVersion();
        if (!miuiVersion.isEmpty())
        {
            try
            {
                // Drops the first character and parses the rest, e.g. "V10" gives 10, and 10 >= 6
                // is true; any other trailing text throws NumberFormatException and the method
                // returns false.
                int version = Integer.valueOf(miuiVersion.substring(1));
                return version >= 6;
            }
            catch (NumberFormatException e)
            {
                // pass
            }
        }
        return false;
    }

    public static String getMiuiVersion()
    {
        String version = "";
        if (isMiui())
        {
            version = getSystemProperty("ro.miui.ui.version.name", "");
        }
        return version;
    }

    public static boolean isFlyme()
    {
        // Lower-cased first, so "Flyme" and "FLYME" both match.
        final String BRAND = getDisplayId().toLowerCase();
        return BRAND.contains("flyme");
    }

    public static boolean isFlymeV4Plus()
    {
        String version = getFlymeVersion();
        if (!version.isEmpty())
        {
            try
            {
                // Reads one character at index 9 when the id contains "os", else at index 6; e.g.
                // "Flyme 6.1.0" yields '6' at index 6, so the result is true.
                int keyIndex = version.toLowerCase().contains("os") ? 9 : 6;
                int flymeVersion = Integer.valueOf(version.substring(keyIndex, keyIndex + 1));
                return flymeVersion >= 4;
            }
            catch (NumberFormatException e)
            {
                // pass
            }
        }
        return false;
    }

    public static String getFlymeVersion()
    {
        String ret = "";
        if (isFlyme())
        {
            ret = getSystemProperty("ro.build.display.id", "");
        }
        return ret;
    }

    private static String getDisplayId()
    {
        return getSystemProperty("ro.build.display.id", "");
    }

    /**
     * Returns defValue when the reflective lookup or call throws, after printing the stack trace;
     * defValue is also passed to get as the property's default.
     */
    private static String getSystemProperty(String property, String defValue)
    {
        String ret = defValue;
        try
        {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            return (String)getMethod.invoke(clz, property, defValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

}
