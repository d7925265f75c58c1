/*
 * Reacts to the reply of the request sent before a video chat starts. On success it tracks the
 * doctor, hospital, live and, when known, user ids, calls showLoading, tells the meeting board the
 * chat started and starts it on the streamer scene. On error it calls showLoading and toasts the
 * server message.
 */
package com.briretec.livestreamer.activity;

import com.briretec.client.service.spi.TrackHelper;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

class AvchatStatCallback implements RequestListener {

    final StreamerActivity activity;

    AvchatStatCallback(StreamerActivity streamerActivity) {
        this.activity = streamerActivity;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object obj, int i, Object obj2) {
        HashMap hashMap = new HashMap();
        hashMap.put("doctor_id", activity.doctorId);
        hashMap.put("hospital_id", activity.hospitalId);
        hashMap.put("live_id", activity.liveId);
        // user_id is added only when both the diagnose info and its userDiagnose are present;
        // without them the event goes out with the other three ids only.
        if (!(activity.diagnoseInfo == null || activity.diagnoseInfo.userDiagnose == null)) {
            hashMap.put("user_id", activity.diagnoseInfo.userDiagnose.userId);
        }
        TrackHelper.trackCustom("a2ox2.live_living.live_avchat.0", "live", hashMap);
        this.activity.showLoading();
        this.activity.meetingBoard.onAvchatStarted();
        this.activity.streamerScene.startAvchat();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object obj, int i, MtopResponse mtopResponse) {
        this.activity.showLoading();
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }
}
