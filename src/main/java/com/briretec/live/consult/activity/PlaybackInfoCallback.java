/*
 * Receives the result of the playback info request. On success the result is cast to
 * AHLivePlaybackInfo and passed to the activity's applyPlaybackInfo. On error only the response's
 * return message is logged, and the activity is left unchanged.
 */
package com.briretec.live.consult.activity;

import com.briretec.client.livebase.bean.playback.AHLivePlaybackInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 获取回放信息回调
 */
class PlaybackInfoCallback implements RequestListener {
    final PlaybackWatcherActivity activity;

    PlaybackInfoCallback(PlaybackWatcherActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onError(RemoteRequest request, Object param, int code, MtopResponse msg) {
        LogFacade.error(PlaybackWatcherActivity.TAG, "getPlaybackInfo|onError|" + msg.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object param, int code, Object result) {

        AHLivePlaybackInfo playbackInfo = (AHLivePlaybackInfo) result;
        activity.applyPlaybackInfo(playbackInfo);

    }
}
