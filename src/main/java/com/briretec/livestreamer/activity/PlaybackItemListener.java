/*
 * Handles taps on the playback list. Unless the host activity's playbackStatus matches
 * AHLiveConstants.playbackStatus, it only shows a toast. Otherwise it packs the session ids, the
 * whole diagnose list as JSON and the tapped item's queue number into a Bundle. It then tracks the
 * click with the tapped user's id and opens the playback watcher screen by class name.
 */
package com.briretec.livestreamer.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.adapter.base.OnItemClickListener;
import com.briretec.client.livebase.bean.DiagnoseInfoD;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;

import java.util.Map;

class PlaybackItemListener implements OnItemClickListener<DiagnoseInfoD> {
    final LiveLinkMicRecordersActivity activity;

    PlaybackItemListener(LiveLinkMicRecordersActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(DiagnoseInfoD diagnoseInfo, int position) {
        // The constant is the receiver of equals, so a null playbackStatus on the activity simply
        // fails the check instead of throwing.
        if (!AHLiveConstants.playbackStatus.equals(this.activity.playbackStatus)) {
            MessageUtils.showToast("回放还没有准备好");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("bizType", this.activity.bizType);
            bundle.putString("roomId", this.activity.roomId);
            bundle.putString("doctorId", this.activity.doctorId);
            bundle.putString("hospitalId", this.activity.hospitalId);
            bundle.putString("mediaId", this.activity.mediaId);
            // fastjson turns the full list into one JSON string so it fits in a Bundle string
            // extra; checkedUserQueueNo marks which entry was tapped.
            bundle.putString("diagnoseInfoList", JSONObject.toJSONString(this.activity.diagnoseInfoList));
            bundle.putString("checkedUserQueueNo", diagnoseInfo.queueNo);
            // showNotLoginView returns a fresh map, so adding user_id here changes no other
            // caller's params.
            Map<String, String> params = this.activity.showNotLoginView();
            params.put("user_id", diagnoseInfo.userId);
            // Tracking runs before the jump, so the click is recorded even if the screen change
            // fails.
            LiveTracker.getInstance().trackClick(this.activity, "live_avchatlist", "playbackpart", params);
            PageJumpUtil.jumpToActivity(this.activity, "com.briretec.live.consult.activity.PlaybackWatcherActivity", bundle);
        }
    }
}
