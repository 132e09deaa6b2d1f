/*
 * Plain data holder for an available app version: OS type, title, update text, version string and
 * download address.
 */
package com.dorsarix.dtzs.bean;

public class VersionInfo {
    public String osType;
    public String title;
    //放具体的更新内容
    public String message;
    //版本号
    public String version;
    //下载地址
    public String downLoadUrl;
}
