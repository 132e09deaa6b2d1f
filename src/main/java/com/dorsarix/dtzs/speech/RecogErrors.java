/*
 * Maps a speech recognition error code to a short Chinese message. Codes 1 to 9 have fixed texts;
 * any other code gives the unknown-error text followed by the number, so 12 returns "未知错误:12".
 */
package com.dorsarix.dtzs.speech;

/**
 * 识别错误码信息
 */
public class RecogErrors {
    public static String getErrorMessage(int error) {
        String message = "";
        switch (error) {
            case 1:
                message = "连接超时";
                break;
            case 2:
                message = "网络问题";
                break;
            case 3:
                message = "音频问题";
                break;
            case 4:
                message = "服务端错误";
                break;
            case 5:
                message = "其它客户端错误";
                break;
            case 6:
                message = "没有语音输入";
                break;
            case 7:
                message = "没有匹配的识别结果";
                break;
            case 8:
                message = "引擎忙";
                break;
            case 9:
                message = "权限不足";
                break;
            default:
                message = "未知错误:" + error;
                break;
        }
        return message;
    }
}
