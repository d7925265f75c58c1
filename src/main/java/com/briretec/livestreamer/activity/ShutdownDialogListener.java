/*
 * Countdown callback created when a live start succeeds. When the countdown dialog finishes, it
 * reveals the streamer scene content that StreamerStartListener hid before showing the dialog. It
 * reaches StreamerActivity through two parentListener links.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.track.UserTrack;
import com.briretec.live.streamer.countdown.PrepareStartDialog;

import java.util.HashMap;
import java.util.Map;

class ShutdownDialogListener implements PrepareStartDialog.CountdownListener {
    final StreamerStartListener parentListener;

    ShutdownDialogListener(StreamerStartListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onFinished() {
        // The reveal runs before the giftPresenter check, so the content is shown whether or not
        // the exposure is tracked.
        this.parentListener.parentListener.activity.streamerScene.setContentHidden(false);
        // The send-red-packet exposure is tracked only when the bottom bar holding that button
        // exists, and only once the countdown ends.
        if (this.parentListener.parentListener.activity.giftPresenter != null) {
            Map<String, String> params = new HashMap<>();
            params.put("doctor_id", this.parentListener.parentListener.activity.doctorId);
            params.put("live_id", this.parentListener.parentListener.activity.liveId);
            UserTrack.trackCustomExposure("a2ox2.live_living.sendredpacket.0", "live", params);
        }

    }
}
