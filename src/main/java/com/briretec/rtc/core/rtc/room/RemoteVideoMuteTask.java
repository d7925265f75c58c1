/*
 * Applies a remote video mute change on the main thread: run skips an empty user id or one equal
 * to AppInfoHelper.getAppKey(), otherwise stores the muted flag on the user from
 * room.getOrCreateUser and reports it through room.onUserAudioChanged.
 */
package com.briretec.rtc.core.rtc.room;

import android.text.TextUtils;

import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.rtccore.bean.AHRtcChatUser;

class RemoteVideoMuteTask implements Runnable {

    final RtcNotifyListener owner;
    final String userId;
    final boolean muted;

    RemoteVideoMuteTask(RtcNotifyListener owner, String userId, boolean muted) {
        this.owner = owner;
        this.userId = userId;
        this.muted = muted;
    }

    public void run() {
        if (TextUtils.isEmpty(userId) || userId.equals(AppInfoHelper.getAppKey())) {
            return;
        }
        AHRtcChatUser chatUser = owner.room.getOrCreateUser(userId);
        chatUser.isVideoMuted = muted;
        owner.room.onUserAudioChanged(chatUser);
    }
}
