/*
 * Holds the current user id, token and device id in static fields shared by the whole process, and
 * reports whether the token can be used.
 */
package com.dorsarix.dtzs.bean;

/**
 * Account基本信息类。
 */
public abstract class Account {
    /**
     * Sentinel text meaning no token is set; isTokenValid treats it the same as a real null.
     */
    public static final String TOKEN_NONE = "null";
    /**
     * 用户id。
     */
    public static String sUserId = "";
    /**
     * 用户token。
     */
    public static String sUserToken = TOKEN_NONE;
    /**
     * 设备号。
     */
    public static String sDeviceId = "";

    /**
     * Token是否可用。
     * @return token是否可用。
     */
    public static boolean isTokenValid() {
        return sUserToken != null && !TOKEN_NONE.equals(sUserToken);
    }
}
