// Stand-in for the crash/analytics REST sender's configuration (obfuscated name e): the
// singleton keeps where and as whom reports are sent (h = the host). No report server is
// reachable here; nothing is sent.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();

    public String h;
    public Context context;
    public String appKey;
    public String appId;
    public String appVersion;
    public String channel;
    public String userNick;

    public static e_2 a() {
        return INSTANCE;
    }

    public void a(Context context, String appKey, String appId, String appVersion, String channel, String userNick) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appKey = appKey;
        this.appId = appId;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
    }
}
