/*
 * Applies a remote user's arrival on the main thread after RtcNotifyListener posts it. run fetches
 * or creates the user's entry, marks it as not local, passes it to the room's user callbacks, logs
 * the current chatUsers ids, and sends REMOTE_USER_ONLINE to the state machine before raising
 * ONLIVE_USER_CHANGED.
 */
package com.briretec.rtc.core.rtc.room;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;

class RemoteUserOnlineTask implements Runnable {

    final RtcNotifyListener owner;
    final String userId;

    RemoteUserOnlineTask(RtcNotifyListener owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    public void run() {
        AHRtcChatUser chatUser = owner.room.getOrCreateUser(userId);
        chatUser.isLocal = false;

        owner.room.onUserLeft(chatUser);
        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|total online users|" + JSONObject.toJSONString(owner.room.chatUsers.keySet()) +
                "|host|" + JSONObject.toJSONString(owner.room.currentUser) +
                "|guest|" + JSONObject.toJSONString(owner.room.invitees));

        AHMonitor.log(new AHMLog("AHMEDIA", owner.room.bizType, "onlineUsers")
                .addExtension("roomId", owner.room.roomInfo.roomId)
                .addExtension("userId", owner.room.roomInfo.userId)
                .addExtension("userList", JSONObject.toJSONString(owner.room.chatUsers.keySet())));

        // The state machine is told only after the entry is updated and logged, and the
        // ONLIVE_USER_CHANGED event follows it, the same order RemoteUserOfflineTask uses.
        owner.room.stateMachine.handleOperation(AHRtcBizOperation.REMOTE_USER_ONLINE);
        owner.room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.ONLIVE_USER_CHANGED));
        owner.room.onUserAudioChanged(chatUser);
    }
}
