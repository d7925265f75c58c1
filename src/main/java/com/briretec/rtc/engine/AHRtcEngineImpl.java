/*
 * Implements the conference API by forwarding each call to the one RtcActionManager built in the
 * constructor, and logs every call first. start and join reset the manager, then load the user,
 * the callees or channel id and the mode before triggering it. leave and close only hand over a
 * reason code. The listener passed to setListener is shared with the manager and also receives the
 * remote events pushed through notifyRemoteEvent.
 */
package com.briretec.rtc.engine;

import android.content.Context;

import com.briretec.rtc.engine.action.RtcActionManager;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

/**
 * 音视频的操作实例 具体实现类
 */
public class AHRtcEngineImpl extends AHRtcEngine {

    private static String TAG = "AHRtcEngineImpl";
    /**
     * start and join both overwrite this with AUDIO_ONLY before passing it to the manager, so a
     * new call never inherits an earlier mode.
     */
    private AHRtcMode mode = AHRtcMode.AUDIO_ONLY;
    private RtcActionManager engineCore;
    private RtcEngineListener listener;

    /**
     * Protected so that callers go through AHRtcEngine.getInstance, which creates the single
     * instance under a lock.
     */
    protected AHRtcEngineImpl(Context context) {
        engineCore = new RtcActionManager(context);
    }

    @Override
    public void setListener(RtcEngineListener eventListener) {
        // Kept here as well as in the manager, so notifyRemoteEvent reaches the same listener.
        listener = eventListener;
        engineCore.setEventListener(listener);
    }

    public void notifyRemoteEvent(int state, String userId) {
        // Events that arrive before setListener are dropped, not queued.
        if (listener != null) {
            LogFacade.warn(TAG, "notifyRemoteEvent ，state： " + state + ", uid: " + userId);
            listener.onRemoteStateChanged(state, userId);
        }
    }

    @Override
    public void startConference(AHRtcUserInfo userInfo, List<AHRtcUserInfo> callees) {
        LogFacade.warn(TAG, "startVoiceConferenceAsync");
        if (engineCore != null) {
            mode = AHRtcMode.AUDIO_ONLY;

            // reset runs first, then the new user, callees and mode are loaded; joinConference
            // uses the same order.
            engineCore.reset();
            engineCore.setUserInfo(userInfo);
            engineCore.setCallees(callees);
            engineCore.setMode(mode);
            engineCore.stopAll();
        } else {
            if (listener != null) {
                listener.onStateChanged(1, 1, null);
            }
            LogFacade.error(TAG, "startVoidCallAsync，invalid engine state！！！");
        }
    }

    @Override
    public void joinConference(AHRtcUserInfo userInfo, String channelId) {
        LogFacade.warn(TAG, "joinVoiceConferenceAsync, channelId: " + channelId);
        if (engineCore != null) {
            mode = AHRtcMode.AUDIO_ONLY;

            engineCore.reset();
            engineCore.setUserInfo(userInfo);
            // The channel id reaches the manager through setUserToken.
            engineCore.setUserToken(channelId);
            engineCore.setMode(mode);
            engineCore.stopCall();
        } else {
            if (listener != null) {
                listener.onStateChanged(2, 1, null);
            }
            LogFacade.error(TAG, "answerVoidCallAsync， invalid engine state.");
        }
    }

    @Override
    public void leaveConference(int reason) {
        LogFacade.warn(TAG, "leaveConferenceAsync, reason: " + reason);
        if (engineCore != null) {
            engineCore.setLeaveReason(reason);
        } else {
            LogFacade.error(TAG, "leaveCallAsync ，invalid engine state.");
        }
    }

    @Override
    public void refuseConference(AHRtcUserInfo userInfo, String channelId, int reason) {
        LogFacade.warn(TAG, "refuseConferenceAsync, roomId: " + channelId);
        if (engineCore != null) {
            engineCore.startConsultation(userInfo, channelId, reason);
        } else {
            LogFacade.error(TAG, "leaveCallAsync ，invalid engine state.");
        }
    }

    @Override
    public void closeConference(int reason) {
        LogFacade.warn(TAG, "closeConferenceAsync, reason: " + reason);
        if (engineCore != null) {
            engineCore.setCloseReason(reason);
        }
    }

    @Override
    public void playAccompanyAudio(String audioFile, int loops, boolean isShared) {
        LogFacade.warn(TAG, "playAccompanyAudio, file: " + audioFile);
        if (engineCore != null) {
            engineCore.playAccompanyAudio(audioFile, loops, isShared);
        }
    }

    @Override
    public void stopAccompanyAudio() {
        LogFacade.warn(TAG, "stopAccompanyAudio");
        if (engineCore != null) {
            engineCore.releaseRtc();
        }
    }

    @Override
    public boolean isSpeakerOn() {
        LogFacade.warn(TAG, "isSpeakerOn");
        if (engineCore != null) {
            return engineCore.isRtcReady();
        }
        return false;
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        LogFacade.warn(TAG, "setSpeakOn: " + speakerOn);
        if (engineCore != null) {
            engineCore.setSpeakerOn(speakerOn);
        }
    }

    @Override
    public void setMuted(boolean enabled) {
        LogFacade.warn(TAG, "setMuteOn: " + enabled);
        if (engineCore != null) {
            engineCore.setMuteOn(enabled);
        }
    }
}
