// Stand-in for the crash reporter. No crash server is reachable: once enabled, an uncaught
// exception is written to the Android log with the app key, version, channel, user and the
// reporter's properties, then handed on to the handler that was there before.
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.util.Log;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    private volatile boolean enabled;
    private volatile String appKey;
    private volatile String appVersion;
    private volatile String channel;
    private volatile String userNick;
    private volatile String host;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void enable(Context context, String appId, String appKey, String appVersion, String channel,
                                    String userNick, ReporterConfigure configure) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        if (userNick != null) {
            this.userNick = userNick;
        }
        if (enabled) {
            return;
        }
        enabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Log.e("MotuCrashReporter", "crash in " + thread.getName() + " appKey=" + this.appKey
                    + " version=" + this.appVersion + " channel=" + this.channel + " user=" + this.userNick
                    + " properties=" + CrashReporter.getInstance().properties, ex);
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
    }

    /** Activities are not tracked for the reports written here. */
    public void registerLifeCallbacks(Context context) {
    }

    public void changeHost(String host) {
        this.host = host;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
