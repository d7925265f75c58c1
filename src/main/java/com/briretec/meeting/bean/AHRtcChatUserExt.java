/*
 * Extends the core chat user with a userAvatar field. It can be made either from a bare user id or
 * by copying the media and quality state of an existing core user.
 */
package com.briretec.meeting.bean;

import com.briretec.rtccore.bean.AHRtcChatUser;

public class AHRtcChatUserExt extends AHRtcChatUser {

    public String userAvatar;

    public AHRtcChatUserExt(String userId) {
        super(userId);
    }

    /**
     * Assigns each listed field from the given user, whose userId is read first, so user must be
     * non-null. userAvatar is not taken from it and stays null.
     */
    public AHRtcChatUserExt(AHRtcChatUser user) {
        super(user.userId);
        this.isLocal = user.isLocal;
        this.isVideoMuted = user.isVideoMuted;
        this.isVideoEnable = user.isVideoEnable;
        this.cameraSurface = user.cameraSurface;
        this.screenSurface = user.screenSurface;
        this.isCameraFlip = user.isCameraFlip;
        this.isScreenFlip = user.isScreenFlip;
        this.isAudioMuted = user.isAudioMuted;
        this.isAudioEnable = user.isAudioEnable;
        this.isSpeaking = user.isSpeaking;
        this.speakVolume = user.speakVolume;
        this.upQuality = user.upQuality;
        this.downQuality = user.downQuality;
    }

}
