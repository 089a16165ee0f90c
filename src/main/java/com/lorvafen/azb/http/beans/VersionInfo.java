/*
 * Update information that RspVersionInfo fills in; androidvcode is an int, while every other
 * field, including iosvcode, is a string.
 */
package com.lorvafen.azb.http.beans;

/**
 * 版本更新信息
 */
public class VersionInfo {
    public int androidvcode;

    public String appname;
    public String androidversion;
    public String androidapkFileUrl;
    public String iosversion;
    public String iosvcode;
    public String iosapkFileUrl;
    public String updateTitle;
    public String versionNote;
    public String updateTime;
    public String isForced;//String	"1"：强制更新 "2"：非强制更新
}
