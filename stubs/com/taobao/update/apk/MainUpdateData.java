// Stand-in for the update SDK's description of a new app version.
package com.taobao.update.apk;

public class MainUpdateData {
    public String version;
    public String info;
    public String url;
    public int remindCount;
}
