/*
 * Confirm handler for a stop-live dialog. When a streamer scene exists, it calls restartStream
 * without a state listener and then finishes the activity. When there is no scene, nothing
 * happens.
 */
package com.briretec.livestreamer.activity;

import java.util.HashMap;
import java.util.Map;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.live.streamer.callback.StateListener;

class StopLiveStatDialogListener implements DialogActionListener {
    final StreamerActivity activity;
    StopLiveStatDialogListener(StreamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "取消直播");
        if (activity.streamerScene != null) {
            activity.streamerScene.restartStream((StateListener)null);
            activity.finish();
        }

    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean isCancelable() {
        // Returns true, unlike the two other stop-live listeners, which report their dialogs as
        // not cancelable.
        return true;
    }
}
