// Stand-in for the user-tracking analytics SDK (UT). No collector is reachable: hits are kept by
// the default UTTracker and written to the Android log.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();
    private volatile boolean init;
    private boolean autoPageTrack = true;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication config) {
        init = application != null;
    }

    public boolean isInit() {
        return init;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public void updateUserAccount(String nick, String userId, String openId) {
        defaultTracker.setGlobalProperty("_nick", nick);
        defaultTracker.setGlobalProperty("_uid", userId);
    }
}
