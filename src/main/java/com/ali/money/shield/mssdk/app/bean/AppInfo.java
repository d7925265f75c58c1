/*
 * Plain record whose fields are all public and start at null or 0 until a caller assigns them.
 */
package com.ali.money.shield.mssdk.app.bean;

public class AppInfo {
    public String apkmd5;
    public String appname;
    public String certmd5;
    public String extra;
    public String installtime;
    public String pkgname;
    public long size;
    public String vername;

    public AppInfo() {
    }
}
