/*
 * Static helpers that send call events two ways. Codes and Messages go to the
 * VoiceCallStateMachine singleton. Voice state, callee info, network text and floating-window
 * events are posted on the default greenrobot EventBus to whichever subscribers are registered.
 * postFloatingWindow does both.
 */
package com.briretec.rtc.common;

import android.os.Message;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcNetworkDesEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;

import de.greenrobot.event.EventBus;

public class RtcEventPoster {

    public static void postRtcCode(int code) {
        VoiceCallStateMachine.getInstance().sendMessage(code);
    }

    public static void postRtcMessage(Message message) {
        VoiceCallStateMachine.getInstance().sendMessage(message);
    }

    public static void postVoiceState(int state) {
        EventBus.getDefault().post(new AliHRtcVoiceStateEvent(state));
    }

    public static void postCalleeInfo(int uiend) {
        EventBus.getDefault().post(new AliHRtcCalleeInfoEvent(uiend));
    }

    public static void postNetworkDescription(String description) {
        EventBus.getDefault().post(new BrireTecRtcNetworkDesEvent(description));
    }

    public static void postFloatingWindow() {
        // The top activity is read when the event is posted, and the event goes out before code
        // 161 reaches the state machine; EventBus delivers at once to subscribers on the posting
        // thread, so they run first.
        EventBus.getDefault().post(new AliRtcFloatingWindowEvent(1, ActivityStack.getInstance().getTopActivity()));
        postRtcCode(161);
    }
}
