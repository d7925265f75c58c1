/*
 * Carries one remote-track-available notification onto the room's main thread: RtcNotifyListener
 * builds it with the user id and both tracks, and run hands them unchanged to
 * room.updateRemoteDisplay.
 */
package com.briretec.rtc.core.rtc.room;

import com.alivc.rtc.AliRtcEngine;

class RemoteTrackAvailableTask implements Runnable {

    final RtcNotifyListener owner;
    final String userId;
    final AliRtcEngine.AliRtcAudioTrack audioTrack;
    final AliRtcEngine.AliRtcVideoTrack videoTrack;

    RemoteTrackAvailableTask(RtcNotifyListener owner, String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        this.owner = owner;
        this.userId = userId;
        this.audioTrack = audioTrack;
        this.videoTrack = videoTrack;
    }

    public void run() {
        owner.room.updateRemoteDisplay(userId, audioTrack, videoTrack);
    }
}
