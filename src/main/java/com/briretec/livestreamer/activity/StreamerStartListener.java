/*
 * Callback for startLive on StreamerActivity. On success it switches the page from preview to
 * live: it hides every control view and the scene content, and shows a countdown dialog whose
 * ShutdownDialogListener later reveals the content. It also sets resumePending, shows the shutdown
 * close icon, registers the activity for scene state callbacks and loads the questions. Either
 * failure callback restores the start button, sets resumePending to false and logs the failed
 * start.
 */
package com.briretec.livestreamer.activity;

import android.view.View;

import com.briretec.client.live.base.res.R;
import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.live.streamer.countdown.PrepareStartDialog;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.taobao.diandian.util.LogFacade;

import java.util.Iterator;

class StreamerStartListener implements StateListener {
    final StreamerListener parentListener;

    StreamerStartListener(StreamerListener parentListener) {
        this.parentListener = parentListener;
    }

    public void initialize() {
        this.parentListener.activity.segmentEnabled = true;
        this.parentListener.activity.startButton.showContent();
        Iterator iterator = this.parentListener.activity.controlViews.iterator();

        while(iterator.hasNext()) {
            View view = (View)iterator.next();
            // 8 is View.GONE, so each hidden control also stops taking layout space.
            view.setVisibility(8);
        }

        // The content stays hidden until ShutdownDialogListener.onFinished reveals it at the end
        // of the countdown.
        this.parentListener.activity.streamerScene.setContentHidden(true);
        this.parentListener.activity.progressDialog = new PrepareStartDialog(this.parentListener.activity, new ShutdownDialogListener(this));
        this.parentListener.activity.progressDialog.show();
        // resumePending is set to true only here; each failure callback below sets it back to
        // false.
        this.parentListener.activity.resumePending = true;
        this.parentListener.activity.streamerScene.refresh();
        this.parentListener.activity.streamerScene.showCloseIcon();
        this.parentListener.activity.streamerScene.setCloseIconResource(R.drawable.ah_live_icon_shutdown);
        // From here on the activity itself receives the scene's state callbacks.
        this.parentListener.activity.streamerScene.setStateCallback(this.parentListener.activity);
        // Questions for this live session are loaded only after a successful start.
        this.parentListener.activity.consultViewModel.loadQuestions(this.parentListener.activity.liveId);
    }

    public void setConfig(RtcErrorInfo error) {
        // An RtcErrorInfo failure shows no toast, unlike the AHLiveError path. Both log the failed
        // start; the page stays in preview.
        this.parentListener.activity.startButton.showContent();
        this.parentListener.activity.resumePending = false;
        LogFacade.error(StreamerActivity.TAG, "startLive|fail");
    }

    public void onState(AHLiveError error) {
        this.parentListener.activity.startButton.showContent();
        MessageUtils.showToast(error.getMessage());
        this.parentListener.activity.resumePending = false;
        LogFacade.error(StreamerActivity.TAG, "startLive|fail");
    }
}
