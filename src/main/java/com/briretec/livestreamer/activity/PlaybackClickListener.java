/*
 * Opens the playback watcher for a live from the recorders activity, but only once the preview
 * status shows that playback is ready.
 */
package com.briretec.livestreamer.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;

import java.util.Map;

class PlaybackClickListener implements View.OnClickListener {

    final LiveLinkMicRecordersActivity activity;

    PlaybackClickListener(LiveLinkMicRecordersActivity recordersActivity) {
        this.activity = recordersActivity;
    }

    @Override
    public void onClick(View view) {
        // playbackStatus comes from the preview response through PreviewInfoObserver. Until it
        // equals the ready constant, a click only shows a toast saying playback is not ready.
        if (!AHLiveConstants.playbackStatus.equals(this.activity.playbackStatus)) {
            MessageUtils.showToast("回放还没有准备好");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bizType", this.activity.bizType);
        bundle.putString("roomId", this.activity.roomId);
        bundle.putString("doctorId", this.activity.doctorId);
        bundle.putString("hospitalId", this.activity.hospitalId);
        bundle.putString("mediaId", this.activity.mediaId);
        // The diagnose list is passed as JSON text: the last non-empty list that
        // DiagnoseListObserver stored on the activity.
        bundle.putString("diagnoseInfoList", JSONObject.toJSONString(this.activity.diagnoseInfoList));
        // The map returned here is used as the parameters of the playback click tracking event.
        Map<String, String> trackParams = this.activity.showNotLoginView();
        LiveTracker.getInstance().trackClick(this.activity, "live_info", "playback", trackParams);
        PageJumpUtil.jumpToActivity(this.activity, "com.briretec.live.consult.activity.PlaybackWatcherActivity", bundle);
    }
}
