/*
 * Handles the result of the start-live network request. A failure is logged, reported to the
 * listener as START_LIVE_FAIL with the server message, and committed to the monitor as a failed
 * alarm. A success first fires START_LIVE_SUCCESS on the scene's state engine, then notifies the
 * listener, then commits a success alarm. Both alarms read the scene's roomInfo, liveInfo and
 * roomType, so these must be set before startLive sends the request.
 */
package com.briretec.live.streamer.scene;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.client.livebase.engine.AHLiveSceneOperation;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.live.streamer.callback.StateListener;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class StartLiveCallback implements RequestListener {
    final StateListener listener;
    final StreamerScene2 scene;

    StartLiveCallback(StreamerScene2 streamerScene2, StateListener stateListener) {
        this.scene = streamerScene2;
        this.listener = stateListener;
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onError(RemoteRequest d, Object obj, int i, MtopResponse mtopResponse) {
        // The server's return message is used for both the log line and the error passed to the
        // listener.
        LogFacade.error(LiveStreamerScene.TAG, "startLive|onError:" + mtopResponse.getRetMsg());
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            stateListener.onState(new AHLiveError(AHLiveErrorCode.START_LIVE_FAIL, mtopResponse.getRetMsg()));
        }
        // The failure alarm carries the server's return code and message plus the room id, API
        // name, live id and room type taken from the scene.
        AHMonitor.commitFail((AHMAlarm) new AHMAlarm("live", "livePullUrl").setErrorCode(mtopResponse.getRetCode()).setErrorMsg(mtopResponse.getRetMsg()).addExtension("roomId", this.scene.roomInfo.roomId).addExtension("apiName", "mtop.briretec.common.rtc.live.startlivevideo").addExtension("liveId", this.scene.liveInfo.liveFixedProperties.liveId).addExtension("", this.scene.roomType));
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onSuccess(RemoteRequest d, Object obj, int i, Object obj2) {
        // The state engine is advanced before the listener hears of the success, so a listener
        // that reads the scene state sees the post-start state.
        this.scene.stateEngine.fireOperation(AHLiveSceneOperation.START_LIVE_SUCCESS);
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            stateListener.initialize();
        }
        // The success alarm carries the same room, API and live tags as the failure alarm but no
        // error code.
        AHMonitor.commitSuccess((AHMAlarm) new AHMAlarm("live", "livePullUrl").addExtension("roomId", this.scene.roomInfo.roomId).addExtension("apiName", "mtop.briretec.common.rtc.live.startlivevideo").addExtension("liveId", this.scene.liveInfo.liveFixedProperties.liveId).addExtension("", this.scene.roomType));
    }
}
