/*
 * Handles confirmation of the cancel-live dialog. On confirm it records a tracking click with a
 * status entry, then asks the activity's messageDispatcher to cancel the live for its liveId.
 * CancelLiveCallback finishes the activity once the request completes.
 */
package com.briretec.livestreamer.activity;

import java.util.HashMap;
import java.util.Map;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.livebase.util.LiveTracker;

class CancelLiveDialogListener implements DialogActionListener {
    final StreamerActivity activity;
    CancelLiveDialogListener(StreamerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "取消直播");
        LiveTracker.getInstance().trackClick(this.activity, "live_set", "concancle", map);
        this.activity.messageDispatcher.cancelLive(this.activity.liveId, new CancelLiveCallback(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean isCancelable() {
        // Reports the dialog as cancelable, unlike CancelLiveNoExitDialogListener, which returns
        // false.
        return true;
    }
}
