/*
 * Confirm handler with the same behaviour as StopLiveDialogListener. When the activity has a
 * streamer scene, it calls restartStream with no state listener and then finishes the activity.
 * When there is no scene, confirming leaves everything as it is.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.live.streamer.callback.StateListener;

class StopLiveDialogListenerAlt implements DialogActionListener {
    final StreamerActivity activity;
    StopLiveDialogListenerAlt(StreamerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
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
        // Reports the dialog as not cancelable.
        return false;
    }
}
