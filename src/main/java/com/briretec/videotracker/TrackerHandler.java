/*
 * Handler on the supplied looper that treats any message it receives as a stall check: it reports
 * through uploadStuck(null) only while buffering is under way (loadingStartTimeStamp above 0) and
 * no seek is in progress.
 */
package com.briretec.videotracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TrackerHandler extends Handler {
    final VideoPerformanceEventTracker tracker;

    TrackerHandler(VideoPerformanceEventTracker tracker, Looper looper){
        super(looper);
        this.tracker = tracker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (tracker.loadingStartTimeStamp > 0 && !tracker.isSeeking) {
            tracker.uploadStuck(null);
        }
    }
}
