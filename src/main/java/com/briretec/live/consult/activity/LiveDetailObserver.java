/*
 * Reacts to live-detail updates for the online watcher activity. A deleted, ended or expired live
 * closes the activity with a centered toast, and a playback status hands off to the playback
 * route. Non-null updates that are not deleted then decide whether interaction controls are shown.
 * Room, live, doctor and hospital ids are read straight from the activity, so they must be set
 * before updates arrive.
 */
package com.briretec.live.consult.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;
import com.briretec.client.livebase.constant.AHLiveConstants;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

class LiveDetailObserver implements Observer {

    final OnlineWatcherActivity activity;

    LiveDetailObserver(OnlineWatcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        // The cast assumes the observed data only ever holds AHLiveDetailOutdata; any other type
        // throws ClassCastException here.
        handleDetail((AHLiveDetailOutdata) o);
    }

    public void handleDetail(@Nullable AHLiveDetailOutdata data) {
        if (data == null) {
            return;
        }
        // A deleted live returns before the status checks, so no route opens and the controls are
        // not updated.
        if (data.deleted == 1) {
            activity.finish();
            Toast toast = Toast.makeText(GlobalConfig.getApplication(), "直播已取消", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        if (!TextUtils.isEmpty(data.status)) {
            LogFacade.warn(OnlineWatcherActivity.TAG, "AHLiveInfoDataObserver|" + data.status);
            // Ended opens the finish page with the live id and then closes this activity; expired
            // only closes it.
            if (AHLiveConstants.endedStatus.equals(data.status)) {
                //结束
                Map<String, String> params = new HashMap<>();
                params.put("liveId", activity.liveId);
                AHRouter.open(activity, "/flutter/live/finish", params);
                activity.finish();

                Toast toast = Toast.makeText(GlobalConfig.getApplication(), "直播已结束", Toast
                        .LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (AHLiveConstants.expiredStatus.equals(data.status)) {
                activity.finish();

                Toast toast = Toast.makeText(GlobalConfig.getApplication(), "直播已结束", Toast
                        .LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (AHLiveConstants.playbackStatus.equals(data.status)) {

                // Playback closes the watcher and opens the playback route with the same ids, plus
                // the playback value as mediaId.
                activity.finish();
                Map<String, String> params = new HashMap<>();
                params.put("bizType", "advisory_live");
                params.put("roomId", activity.roomId);
                params.put("liveId", activity.liveId);
                params.put("mediaId", data.playback);
                params.put("doctorId", activity.doctorId);
                params.put("hospitalId", activity.hospitalId);
                AHRouter.open(GlobalConfig.getApplication(),
                        "/live_consult_route/playback", params);
            }
        }
        // This runs after the ended, expired and playback branches too. Controls stay visible when
        // extensions or proto are absent, and are hidden only when allowInteraction is false.
        activity.setControlsVisible(
                data.extensions == null
                        || data.extensions.proto == null
                        || data.extensions.proto.allowInteraction
        );

    }
}
