/*
 * Shows or removes a placeholder component on a scene layer when a rapid run of clicks is
 * detected, alternating between the two on each run.
 */
package com.briretec.meeting.activity;

import android.os.SystemClock;
import android.view.View;

import com.briretec.client.scene.IAHBaseScene;
import com.briretec.rtccore.listener.RtcStats;

class MeetingHiddenLayerToggleListener implements View.OnClickListener {
    final AHMeetingActivity activity;
    /**
     * Sliding window of the last eight click times in uptime milliseconds; slot 0 holds the
     * oldest.
     */
    long[] clickTimestamps = new long[8];
    boolean layerVisible = false;

    MeetingHiddenLayerToggleListener(AHMeetingActivity activity) {
        this.activity = activity;
    }

    // Eight clicks within three seconds toggle the hidden layer.
    @Override
    public void onClick(View v) {
        // Shift everything one slot left and append the newest time; e.g. eight clicks 100 ms
        // apart leave slot 0 only 700 ms older than slot 7.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 3000) && clickTimestamps.length == 8) {
            // Clearing the window means eight fresh clicks are needed before the next toggle.
            clickTimestamps = new long[8];
            if (!layerVisible) {
                // The first run registers the placeholder on LAYER3; the next run unregisters it
                // and clears the engine stats listener.
                activity.scene.registerComponent(IAHBaseScene.LayerEnum.LAYER3, activity.placeholderComponent);
                layerVisible = true;
                return;
            }
            activity.scene.unregisterComponent(activity.placeholderComponent);
            activity.scene.setEngineListener((RtcStats) null);
            layerVisible = false;
        }
    }
}
