// Stand-in for the user-tracking analytics SDK's exposure tracking; nothing is collected here.
package com.ut.mini.internal;

import android.app.Activity;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void startExpoTrack(Activity activity) {
    }
}
