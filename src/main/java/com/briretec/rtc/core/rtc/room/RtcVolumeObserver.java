/*
 * Receives the engine's audio volume callbacks and applies them to the room's chat users and local
 * user on the main thread. A user-audio or speak-state change fires only when a speaking flag
 * flips. Each callback also puts the total into the shared room.extras map and sends a
 * VOLUME_CALLBACK event at once, and dispatchVolumes sends a second one after the main-thread
 * update.
 */
package com.briretec.rtc.core.rtc.room;

import com.briretec.media.utils.MediaLog;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.alivc.rtc.AliRtcEngine;

import java.util.List;

/**
 * 音量监听器
 */
class RtcVolumeObserver extends AliRtcEngine.AliRtcAudioVolumeObserver {

    final BaseRtcRoom<?, ?> room;

    RtcVolumeObserver(BaseRtcRoom<?, ?> room) {
        this.room = room;
    }

    @Override
    public void onAudioVolume(List<AliRtcEngine.AliRtcAudioVolume> volumeArray, int totalVolume) {
        // The list is handed to the main thread, while the event below is raised on the callback
        // thread without waiting for that update.
        room.runOnMainThread(() -> dispatchVolumes(volumeArray, totalVolume));
        room.extras.put("volume", String.valueOf(totalVolume));
        room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.VOLUME_CALLBACK, room.extras));
    }

    @Override
    public void onActiveSpeaker(String userId) {
    }

    /**
     * Example: for user "abc" with mSpeechstate 1 and isSpeaking false, the flag becomes true and
     * onUserAudioChanged fires; the next callback with state 1 changes nothing. A volume change on
     * its own is stored without notifying anyone.
     */
    private void dispatchVolumes(List<AliRtcEngine.AliRtcAudioVolume> volumeArray, int totalVolume) {
        for (AliRtcEngine.AliRtcAudioVolume volume : volumeArray) {
            AHRtcChatUser user = room.chatUsers.get(volume.mUserId);
            if (user != null) {
                if (user.speakVolume != volume.mVolume) {
                    user.speakVolume = volume.mVolume;
                }
                if (user.isSpeaking != (volume.mSpeechstate == 1)) {
                    user.isSpeaking = volume.mSpeechstate == 1;
                    room.onUserAudioChanged(user);
                }

            } else if (volume.mUserId.equals("0")) {
                // userId 为 "0" 表示本地用户
                if (room.localUser != null) {
                    if (room.localUser.speakVolume != volume.mVolume) {
                        room.localUser.speakVolume = volume.mVolume;
                    }
                    if (room.localUser.isSpeaking != (volume.mSpeechstate == 1)) {
                        room.localUser.isSpeaking = volume.mSpeechstate == 1;
                        room.onSpeakStateChanged(room.localUser.isSpeaking);
                    }
                } else {
                    MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onAudioVolume|can't get the self user: " + room.localUser);
                }
            } else {
                // Ids that are neither known chat users nor "0" are only logged and otherwise
                // dropped.
                MediaLog.warn(BaseRtcRoom.TAG, "RtcEngine|onAudioVolume|can't get the user: " + volume.mUserId);
            }
        }
        room.extras.put("volume", String.valueOf(totalVolume));
        room.notifyRoomEvent(new RtcEventInfo(AHRtcEventEnum.VOLUME_CALLBACK, room.extras));
    }

}
