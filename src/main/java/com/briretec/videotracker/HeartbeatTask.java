/*
 * Wraps the tracker's sendNormalHeart call in a Runnable, so each run makes exactly one such call.
 */
package com.briretec.videotracker;

class HeartbeatTask implements Runnable{
    final VideoEventTracker tracker;

    HeartbeatTask(VideoEventTracker tracker){
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.sendNormalHeart();
    }
}
