/*
 * Applies a remote user's departure on the main thread after RtcNotifyListener posts it. run
 * removes the user from room.chatUsers, logs and reports the remaining user ids, picks the
 * state-machine operation from how many entries are left, and raises ONLIVE_USER_CHANGED.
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

class RemoteUserOfflineTask implements Runnable {

    final RtcNotifyListener owner;
    final String userId;

    RemoteUserOfflineTask(RtcNotifyListener owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    public void run() {
        // Removal comes first so the log, the monitor user list and the size check below all see
        // the map without this user; remove yields null when the id had no entry.
        AHRtcChatUser chatUser = owner.room.chatUsers.remove(userId);

        MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|total online users|" + JSONObject.toJSONString(owner.room.chatUsers.keySet())
                +
                "|host|" + JSONObject.toJSONString(owner.room.currentUser) +
                "|guest|" + JSONObject.toJSONString(owner.room.invitees));

        AHMonitor.log(new AHMLog("AHMEDIA", owner.room.bizType, "onlineUsers")
                .addExtension("roomId", owner.room.roomInfo.roomId)
                .addExtension("userId", owner.room.roomInfo.userId)
                .addExtension("userList", JSONObject.toJSONString(owner.room.chatUsers.keySet())));

        // Example: with two entries in chatUsers and one leaving, size becomes 1 and
        // REMOTE_USER_OFFLINE is sent; when the last one leaves, size is 0 and RTC_CHANNEL_SOLO is
        // sent instead.
        if (owner.room.chatUsers.size() <= 0) {
            owner.room.stateMachine.handleOperation(AHRtcBizOperation.RTC_CHANNEL_SOLO);
        } else {
            owner.room.stateMachine.handleOperation(AHRtcBizOperation.REMOTE_USER_OFFLINE);
        }
        owner.room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.ONLIVE_USER_CHANGED));
        if (chatUser != null) {
            owner.room.onUserJoined(chatUser);
        }
    }
}
