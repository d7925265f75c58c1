/*
 * Handles the result of the stop-live network request. A failure is logged and reported as
 * STOP_LIVE_FAIL with no server message attached. A success notifies the listener and then leaves
 * the RTC room. Neither path touches the state engine.
 */
package com.briretec.live.streamer.scene;

import com.briretec.client.livebase.constant.AHLiveError;
import com.briretec.client.livebase.constant.AHLiveErrorCode;
import com.briretec.live.streamer.callback.StateListener;
import com.briretec.rtccore.RtcStateListener;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class StopLiveCallback implements RequestListener {
    final StateListener listener;
    final StreamerScene2 scene;

    StopLiveCallback(StreamerScene2 streamerScene2, StateListener stateListener) {
        this.scene = streamerScene2;
        this.listener = stateListener;
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onError(RemoteRequest d, Object obj, int i, MtopResponse mtopResponse) {
        LogFacade.error(LiveStreamerScene.TAG, "stopLive|onError:" + mtopResponse.getRetMsg());
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            // Unlike the start failure, only the error code is passed and the server message stays
            // in the log.
            stateListener.onState(new AHLiveError(AHLiveErrorCode.STOP_LIVE_FAIL));
        }
    }

    @Override // com.taobao.ecoupon.network.RequestListener
    public void onSuccess(RemoteRequest d, Object obj, int i, Object obj2) {
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            // Leaving the room sits inside the null check, so with a null listener the room stays
            // joined after a successful stop.
            stateListener.initialize();
            // A null RTC listener is passed, so the result of leaving the room is not reported.
            this.scene.room.leaveRoom((RtcStateListener) null);
        }
    }
}
