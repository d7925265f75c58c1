/*
 * Applies the result of a leave request on the main thread after
 * RoomEngineListener.onLeaveChannelResult posts it. Only result 0 changes anything. It notifies
 * user listeners, then resets the local user's surfaces and network qualities to NetworkGood.
 * Finally it clears remote users and moves the state machine to LEAVE_ROOM_SUCCESS. Non-zero
 * results are ignored here.
 */
package com.briretec.rtc.core.rtc.room;

import com.briretec.rtccore.bean.RtcNetworkQuality;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;

class LeaveChannelTask implements Runnable {
    final RoomEngineListener listener;
    final int resultCode;

    LeaveChannelTask(RoomEngineListener listener, int resultCode) {
        this.listener = listener;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // A non-zero leave result leaves surfaces, users and state machine exactly as they were.
        if (resultCode == 0) {
            // The users-updated dispatch is called before chatUsers is cleared below.
            listener.room.dispatchUsersUpdated();

            listener.room.localUser.cameraSurface = null;
            listener.room.localUser.screenSurface = null;
            // Both qualities are reset to NetworkGood so a later join starts from a good state
            // rather than the last reported one.
            listener.room.localUser.upQuality = RtcNetworkQuality.NetworkGood;
            listener.room.localUser.downQuality = RtcNetworkQuality.NetworkGood;

            listener.room.chatUsers.clear();

            // The state machine moves to LEAVE_ROOM_SUCCESS only after all local state is reset.
            listener.room.stateMachine.handleOperation(AHRtcBizOperation.LEAVE_ROOM_SUCCESS);
        }
    }
}
