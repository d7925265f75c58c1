/*
 * Pairs an activity with its paused flag, as read from the platform's activity record by
 * ScreenShotDetector.getActivities; nothing changes either value after construction.
 */
package com.taobao.trip.screenshotsdk;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

public class SimpleActivityRecord {

    /**
     * When set, both getters return the ipc$dispatch result instead of the stored field.
     */
    public static transient IpChange $ipChange;
    private boolean isPause;
    private Activity activity;

    public boolean isPause() {
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("isPause.()Z", new Object[]{this})).booleanValue();
        }
        return isPause;
    }

    public Activity getActivity() {
        if ($ipChange != null) {
            return (Activity)$ipChange.ipc$dispatch("getActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        return activity;
    }

    /**
     * Leaves activity null and isPause false; getActivities only uses the two-argument form.
     */
    public SimpleActivityRecord() {}

    public SimpleActivityRecord(boolean isPause, Activity activity) {
        this.isPause = isPause;
        this.activity = activity;
    }
}
