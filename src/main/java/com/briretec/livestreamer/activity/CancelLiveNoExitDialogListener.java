/*
 * Handles confirmation of a non-cancelable cancel-live dialog. On confirm it records a tracking
 * click with a status entry, then asks the activity's messageDispatcher to cancel the live for its
 * liveId. CancelLiveNoExitCallback finishes the activity afterwards.
 */
package com.briretec.livestreamer.activity;

import java.util.HashMap;
import java.util.Map;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.util.LiveTracker;

class CancelLiveNoExitDialogListener implements DialogActionListener {
    final StreamerActivity activity;
    CancelLiveNoExitDialogListener(StreamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "取消直播");
        LiveTracker.getInstance().trackClick(this.activity, "live_set", "concancle", map);
        this.activity.messageDispatcher.cancelLive(this.activity.liveId, new CancelLiveNoExitCallback(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean isCancelable() {
        // Reports the dialog as not cancelable, which sets it apart from CancelLiveDialogListener.
        return false;
    }
}
