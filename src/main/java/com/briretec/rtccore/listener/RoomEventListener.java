/*
 * Receives room events as RtcEventInfo and state changes as old/new AHRtcEngineState pairs;
 * RtcEngineApi registers it through addRoomListener.
 */
package com.briretec.rtccore.listener;

import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;

/**
 * 房间状态监听接口
 */
public interface RoomEventListener {

    /**
     * 房间事件监听
     */
    void onRoomEvent(RtcEventInfo info);


    void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState);

}
