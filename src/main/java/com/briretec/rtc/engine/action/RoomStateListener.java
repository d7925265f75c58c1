/*
 * Turns room state changes and room events into calls on the owning RtcActionManager. Most moves
 * into a settled state report RtcActionManager.lastResult through handleRtcActionResult. That call
 * both notifies the listener and either advances or stops the queued actions. Entering the meeting
 * state and leaving it instead produce remote-state notifications 101 and 102.
 */
package com.briretec.rtc.engine.action;

import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RoomEventListener;
import com.taobao.diandian.util.LogFacade;

class RoomStateListener implements RoomEventListener {
    /**
     * The manager whose action queue each reported result drives.
     */
    final RtcActionManager owner;

    RoomStateListener(RtcActionManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRoomStateChanged(AHRtcEngineState preState, AHRtcEngineState state) {
        LogFacade.info(RtcActionManager.TAG, "onRoomStateChanged, from " + preState.name() + " to " + state.name());
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_CREATED:
                owner.handleRtcActionResult(RtcActionManager.lastResult);
                break;
            case STATE_JOINED:
                // A join is reported only when it follows the created or idle state; arriving from
                // any other state reports nothing here.
                if (preState == AHRtcEngineState.STATE_CREATED) {
                    owner.handleRtcActionResult(RtcActionManager.lastResult);
                } else if (preState == AHRtcEngineState.STATE_IDLE) {
                    owner.handleRtcActionResult(RtcActionManager.lastResult);
                }
                break;
            case STATE_LEAVED_ROOM: {
                owner.handleRtcActionResult(RtcActionManager.lastResult);
                break;
            }
            case STATE_CALLING:
                owner.handleRtcActionResult(RtcActionManager.lastResult);
                break;
            case STATE_MEETING:
                // Assumes the room already lists at least one user, and takes the first id as the
                // remote party.
                String remoteUid = (String) owner.rtcRoom.getUserIds().get(0);
                owner.notifyRemoteStateChange(101, remoteUid);
                break;
            case STATE_DECLINED:
                owner.handleRtcActionResult(RtcActionManager.lastResult);
                break;
            case STATE_CLOSED_ROOM:
                owner.handleRtcActionResult(RtcActionManager.lastResult);
                break;
            default:
                break;
        }
        // Runs after the switch, so any move out of the meeting state also notifies remote state
        // 102 with an empty uid, even one into a reporting state.
        if (preState == AHRtcEngineState.STATE_MEETING) {
            owner.notifyRemoteStateChange(102, "");
        }
    }

    @Override
    public void onRoomEvent(RtcEventInfo eventInfo) {
        if (eventInfo.event == AHRtcEventEnum.ROOM_REGISTERED) {
            LogFacade.info(RtcActionManager.TAG, "onRoomEvent: " + eventInfo.event.name());
            owner.handleRtcActionResult(RtcActionManager.lastResult);
        } else if (eventInfo.event == AHRtcEventEnum.RTC_ERROR) {
            LogFacade.info(RtcActionManager.TAG, "onRoomEvent: " + eventInfo.event.name());
        }
    }
}
