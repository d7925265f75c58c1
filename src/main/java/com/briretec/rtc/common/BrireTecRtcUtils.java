/*
 * Static helpers that route call signals. Integer codes and Message objects go to the shared voice
 * state machine, while voice-state, callee-info and network-description updates are posted as
 * events on the default EventBus. The floating-window request does both: it posts a window event
 * tied to the current top activity and then sends code 161 to the state machine. Each method first
 * checks $ipChange and, when it is set, hands the call to it instead of running its own body.
 */
package com.briretec.rtc.common;

import android.os.Message;

import com.briretec.client.global.PageStack;
import com.briretec.rtc.eventbus.AliHRtcCalleeInfoEvent;
import com.briretec.rtc.eventbus.AliHRtcVoiceStateEvent;
import com.briretec.rtc.eventbus.BrireTecRtcNetworkDesEvent;
import com.briretec.rtc.eventbus.AliRtcFloatingWindowEvent;
import com.briretec.rtc.rtcstate.BrireTecRtcVoiceStateMachine;
import com.android.alibaba.ip.runtime.IpChange;

import de.greenrobot.event.EventBus;

public class BrireTecRtcUtils {
    public BrireTecRtcUtils() {
    }

    /**
     * Delivers a bare code to the singleton returned by getRtcStateMachine; sendEvent, by
     * contrast, only reaches EventBus subscribers and never the state machine.
     */
    public static void sendMsg(int msgWhat) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("sendMsg.(I)V", new Object[]{new Integer(msgWhat)});
        } else {
            BrireTecRtcVoiceStateMachine.getRtcStateMachine().sendMessage(msgWhat);
        }
    }

    public static void sendMsg(Message message) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("sendMsg.(Landroid/os/Message;)V", new Object[]{message});
        } else {
            BrireTecRtcVoiceStateMachine.getRtcStateMachine().sendMessage(message);
        }
    }

    public static void sendEvent(int msgWhat) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("sendEvent.(I)V", new Object[]{new Integer(msgWhat)});
        } else {
            EventBus.getDefault().post(new AliHRtcVoiceStateEvent(msgWhat));
        }
    }

    /**
     * The code is wrapped in an AliHRtcCalleeInfoEvent, so only subscribers to that event type get
     * it, apart from sendEvent's AliHRtcVoiceStateEvent.
     */
    public static void sendCalleeInfoEvent(int msg_what) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("sendCalleeInfoEvent.(I)V", new Object[]{new Integer(msg_what)});
        } else {
            EventBus.getDefault().post(new AliHRtcCalleeInfoEvent(msg_what));
        }
    }

    public static void sendNetWorkDesEvent(String msg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("sendNetWorkDesEvent.(Ljava/lang/String;)V", new Object[]{msg});
        } else {
            EventBus.getDefault().post(new BrireTecRtcNetworkDesEvent(msg));
        }
    }

    public static void showFloatingWindowRequest() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("showFloatingWindowRequest.()V", new Object[0]);
        } else {
            // The event is posted before code 161 is sent, so subscribers that run on the posting
            // thread handle it first; the value 1 is passed to the event unchanged.
            EventBus.getDefault().post(new AliRtcFloatingWindowEvent(1, PageStack.getInstance().getTopActivity()));
            sendMsg(161);
        }
    }

    public static transient IpChange $ipChange = null;
}
