/*
 * Audio-only room on BaseRtcRoom that drives the Aliyun engine held in the inherited engine field.
 * Mic muting goes through setMuted or getAudioQuality, which call muteLocalMic, update the local
 * user and time how long the microphone stays on. leaveChannel closes an open timing period so the
 * last duration is still logged. Invites Base64-encode user ids before delegating, and most other
 * room actions forward to BaseRtcRoom unchanged.
 */
package com.briretec.rtc.core.rtc.room;

import android.content.Context;
import android.util.Base64;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.constant.AHRtcErrorCode;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.engine.RtcEngineStateMachine;
import com.briretec.rtccore.listener.RoomEventListener;
import com.alivc.rtc.AliRtcEngine;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AHRtcAudioRoom extends BaseRtcRoom<RtcStateListener,
        RoomEventListener> {

    private long micMutedSeconds = 0;// 麦克风开启时长，单位秒
    /**
     * Wall-clock millis when the current mic-on period began; 0 means no period is open, which is
     * how the mute path and leaveChannel know whether a duration still has to be computed.
     */
    private long micMuteStartMillis = 0;

    public AHRtcAudioRoom(
            Context context, RtcEngineStateMachine rtcEngineStateMachine, AHRtcRoomInfo roomInfo
    ) {
        super(context, rtcEngineStateMachine, roomInfo);
    }

    public AHRtcAudioRoom(Context context, RtcEngineStateMachine rtcEngineStateMachine,
                          String roomId, String userId) {
        super(context, rtcEngineStateMachine, roomId, userId);
    }

    @Override
    public void muteLocalVideo(boolean mute, RtcStateListener listener) {
    }

    /**
     * Sets the engine's voice changer mode: mute true picks the Babygirl effect and false turns
     * the effect off. A zero engine return calls listener.initialize(), and any other value sends
     * ALIYUN_ENGINE_ERROR to listener.setConfig; a null listener skips the report.
     */
    @Override
    public void muteLocalAudio(boolean mute, RtcStateListener listener) {
        int ret;
        if (mute) {
            ret = engine.setAudioEffectVoiceChangerMode(
                    AliRtcEngine.AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Babygirl);
        } else {
            ret = engine.setAudioEffectVoiceChangerMode(
                    AliRtcEngine.AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_OFF);
        }
        if (ret == 0) {
            if (listener != null) {
                listener.initialize();
            }
        } else {
            if (listener != null) {
                listener.setConfig(new RtcErrorInfo(AHRtcErrorCode.ALIYUN_ENGINE_ERROR));
            }
        }
    }

    public int getDefaultIndex() {
        return 0;
    }


    public int dispatchUsersUpdated() {
        return 0;
    }


    /**
     * Forwards to getAudioQuality, which does the actual mic mute, and drops its engine return
     * code.
     */
    public void setMuted(boolean mute) {
        getAudioQuality(mute);
    }

    public boolean isReady() {
        return engine.isSpeakerOn();
    }

    public int setSpeakerOn(boolean isSpeakerphoneOn) {
        return enableSpeakerphone(isSpeakerphoneOn);
    }


    /**
     * Rewrites each id that isBase64 rejects in place, inside the caller's list, using
     * default-charset bytes and NO_WRAP so no newline ends up in the id.
     */
    @Override
    public void inviteUsers(List<AHRtcUser> users, Map<String, String> inviteExtras, RtcStateListener listener) {
        for (AHRtcUser user : users) {
            String userId = user.userId;
            if (!isBase64(userId)) {
                user.userId = Base64.encodeToString(user.userId.getBytes(), Base64.NO_WRAP);
            }
        }
        super.inviteUsers(users, inviteExtras, listener);
    }

    @Override
    public int getStreamType(boolean isMainView) {
        return super.getStreamType(isMainView);
    }

    /**
     * Calls the base class directly, so these ids are not Base64-encoded the way the
     * three-argument override encodes them.
     */
    @Override
    public void inviteUsers(List<AHRtcUser> users, RtcStateListener listener) {
        super.inviteUsers(users, null, listener);
    }

    @Override
    public void refuseJoin(Map<String, String> extras, RtcStateListener listener) {
        super.refuseJoin(extras, listener);
    }

    @Override
    public void leaveRoom(RtcStateListener listener) {
        super.leaveRoom(listener);
    }

    @Override
    public void closeRoom(Map<String, String> extras, RtcStateListener listener) {
        super.closeRoom(extras, listener);
    }

    @Override
    public void closeRoom(RtcStateListener listener) {
        super.closeRoom(listener);
    }

    /**
     * Arrays.asList gives a fixed-size view over the engine's array, so callers cannot add or
     * remove ids.
     */
    @Override
    public List<String> getUserIds() {
        String[] onlineRemoteUsers = engine.getOnlineRemoteUsers();
        return Arrays.asList(onlineRemoteUsers);
    }


    public int enableSpeakerphone(boolean isSpeakerphoneOn) {
        return engine.enableSpeakerphone(isSpeakerphoneOn);
    }

    /**
     * Only an engine return of 0 updates local state, timing and the monitor log. Example: unmute
     * at 10000 ms and mute at 73500 ms gives (73500 - 10000) / 1000 = 63 in runningDuration.
     */
    @Override
    public int getAudioQuality(boolean mute) {
        int ret = engine.muteLocalMic(mute, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault);

        if (ret == 0) {
            if (localUser != null) {
                localUser.isAudioMuted = mute;
                onUserVideoChanged(localUser);
            }

            if (!mute) {// 打开麦克风
                // Opening the mic starts a new period and resets the counter, so an unmute log
                // always reports 0.
                micMutedSeconds = 0;
                micMuteStartMillis = System.currentTimeMillis();
            } else {// 静音
                // Only the first mute after an unmute computes the duration; a repeated mute finds
                // the start at 0 and logs the earlier value again.
                if (micMutedSeconds == 0 && micMuteStartMillis != 0) {
                    micMutedSeconds = (System.currentTimeMillis() - micMuteStartMillis) / 1000;
                    micMuteStartMillis = 0;
                }
            }
            AHMonitor.log(new AHMLog("AHMEDIA", bizType, "microphoneStatusChanged")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("runningDuration", String.valueOf(micMutedSeconds))
                    .addExtension("status", mute ? "off" : "on"));
        }
        return ret;
    }

    /**
     * Runs the base teardown first, then closes a still-open mic period and logs it as off;
     * integer division turns a period shorter than one second into 0.
     */
    @Override
    protected void leaveChannel() {
        super.leaveChannel();

        if (micMutedSeconds == 0 && micMuteStartMillis != 0) {
            micMutedSeconds = (System.currentTimeMillis() - micMuteStartMillis) / 1000;
            micMuteStartMillis = 0;
            AHMonitor.log(new AHMLog("AHMEDIA", bizType, "microphoneStatusChanged")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("runningDuration", String.valueOf(micMutedSeconds))
                    .addExtension("status", "off"));
        }
    }
}
