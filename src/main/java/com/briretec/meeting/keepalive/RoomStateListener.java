/*
 * Watches one meeting room and stops the keep-alive service once the room's new state is left or
 * closed, or when a bye or delete room event arrives.
 */
package com.briretec.meeting.keepalive;

import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RoomEventListener;

class RoomStateListener implements RoomEventListener {
    final MeetingKeepAliveService service;

    RoomStateListener(MeetingKeepAliveService service) {
        this.service = service;
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState state, AHRtcEngineState state1) {
        // Only the new state, the second argument, is checked; the previous state is ignored.
        if(state1 == AHRtcEngineState.STATE_LEAVED_ROOM || state1 == AHRtcEngineState.STATE_CLOSED_ROOM) {
            // 会议被关闭了
            service.stopKeepAlive(service.getApplicationContext());
        }
    }

    @Override
    public void onRoomEvent(RtcEventInfo rtcEventInfo) {
        if(rtcEventInfo.event == AHRtcEventEnum.ROOM_ON_BYE || rtcEventInfo.event == AHRtcEventEnum.ROOM_ON_DEL) {
            // Both end paths call stopKeepAlive, and its isRunning check makes the second call do
            // nothing.
            service.stopKeepAlive(service.getApplicationContext());
        }
    }
}
