/*
 * Forwards an Activity's lifecycle callbacks to analytics and monitoring. On creation it builds a
 * ViewClickTracker for the page and starts exposure tracking if the page is an ExposureSwitch with
 * exposure enabled. Appear and disappear report page enter and leave for PageTrackable pages,
 * record a monitor ENTER or LEAVE entry for every page, and start or stop the click tracker.
 * Destroy releases the tracker. The one tracker field is shared by all callbacks, so the expected
 * order is created, then appear/disappear pairs, then destroyed.
 */
package com.taobao.alijk.lifecycle;



import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.lifecycle.ExposureSwitch;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.taobao.selvodor.lifecycle.ViewClickTracker;
import android.app.Activity;
import android.os.Bundle;

import com.briretec.client.base.PageLifecycleListener;
import com.taobao.selvodor.monitor.ActivityMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.tracking.UTHelper;
import com.ut.mini.internal.UTTeamWork;

public class ActivityLifecycleTracker implements PageLifecycleListener<Activity> {

    /**
     * Set in trackPageCreated and cleared in onPageDestroyed. Appear and disappear skip it while
     * it is null, such as before creation or after destruction.
     */
    private ViewClickTracker tracker;

    @Override
    public void trackPageCreated(Activity page, Bundle savedInstanceState) {
        tracker = new ViewClickTracker(page);

        if (page instanceof ExposureSwitch && ((ExposureSwitch)page).isExposureEnabled()) {
            UTTeamWork.getInstance().startExpoTrack(page);
        }
    }

    @Override
    public void trackPageAppear(Activity page) {
        if(PageTrackable.class.isInstance(page)){
            PageTrackable trackPage = (PageTrackable)page;
            UTHelper.pageEnter(trackPage);
        }
        MonitorStreamManager.getInstance().addActivityMonitorInfo(ActivityMonitorInfo.ENTER,page);
        if (tracker != null) {
            tracker.start();
        }
    }

    @Override
    public void trackPageDisappear(Activity page) {
        if(PageTrackable.class.isInstance(page)){
            PageTrackable trackPage = (PageTrackable)page;
            // The page's SPM is updated before the leave event is reported for the same page.
            SpmUtils.updatePageSpm(trackPage);
            UTHelper.pageLeave(trackPage);
        }
        MonitorStreamManager.getInstance().addActivityMonitorInfo(ActivityMonitorInfo.LEAVE,page);
        if (tracker != null) {
            tracker.stop();
        }
    }
    @Override
    public void onPageDestroyed(Activity page) {
        if (tracker != null) {
            tracker.release();
        }
        // Clearing the field after release means later appear or disappear calls do nothing with a
        // released tracker.
        tracker = null;
    }
}
