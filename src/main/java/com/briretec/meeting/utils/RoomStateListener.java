/*
 * Stops the given heartbeat manager when the room reaches the leaved or closed state, or when a
 * ROOM_ON_BYE or ROOM_ON_DEL event arrives; all other states and events are ignored.
 */
package com.briretec.meeting.utils;

import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RoomEventListener;

class RoomStateListener implements RoomEventListener {

    final MeetingHeartbeat manager;

    RoomStateListener(MeetingHeartbeat manager) {
        this.manager = manager;
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        if (newState == AHRtcEngineState.STATE_LEAVED_ROOM
                || newState == AHRtcEngineState.STATE_CLOSED_ROOM) {
            // stop only acts while a timer exists, so a second call from the other path does
            // nothing.
            manager.stop();
        }
    }

    @Override
    public void onRoomEvent(RtcEventInfo event) {
        if (event.event == AHRtcEventEnum.ROOM_ON_BYE
                || event.event == AHRtcEventEnum.ROOM_ON_DEL) {
            manager.stop();
        }
    }

}
