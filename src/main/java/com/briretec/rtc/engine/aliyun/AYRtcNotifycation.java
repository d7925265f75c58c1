/*
 * Receives Aliyun RTC remote-participant notifications and reports user arrivals and departures to
 * the AYRtcActionManager given at construction, as notification 101 from the online callback or
 * 102 from the offline one, together with the user id. Remote unpublish and bye events are only
 * written to the Android log. The track, subscription, first-frame, first-packet and
 * participant-status callbacks have empty bodies, so those events are dropped. As in the event
 * listener, each method except the constructor first defers to the static $ipChange hook when it
 * is set, then skips its own body.
 */
package com.briretec.rtc.engine.aliyun;

import android.util.Log;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;
import com.android.alibaba.ip.runtime.IpChange;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public class AYRtcNotifycation extends AliRtcEngineNotify {

    /**
     * When non-null, receives every callback's name-and-signature string and arguments in place of
     * the body below.
     */
    public static transient IpChange $ipChange;

    private static String TAG = "AHRtcEngineNotifycation";

    /**
     * Only the online and offline callbacks use it, and both skip the notification when it is
     * null.
     */
    private AYRtcActionManager mDelegate;

    /**
     * 构造函数，需要执行delegate的成员方法
     * @param rtcDelegate delegate类对象
     */
    public AYRtcNotifycation(AYRtcActionManager rtcDelegate) {
        mDelegate = rtcDelegate;
    }

    @Override
    public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String userid) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onRemoteUserUnPublish.(Lcom/alivc/rtc/AliRtcEngine;Ljava/lang/String;)V", new Object[]{this, aliRtcEngine, userid});
            return;
        }
        // userid is left out of the log line, and nothing is passed to the manager.
        Log.i(TAG, "onRemoteUserUnPublish: ");
    }

    @Override
    public void onRemoteUserOnLineNotify(String userid) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onRemoteUserOnLineNotify.(Ljava/lang/String;)V", new Object[]{this, userid});
            return;
        }
        Log.i(TAG, "onRemoteUserOnLineNotify: userid --> " + userid);
        // With no manager the arrival is logged but otherwise lost; userid is passed on as
        // received.
        if (mDelegate != null) {
            mDelegate.handleRemoteNotification(101, userid);
        }
    }

    @Override
    public void onRemoteUserOffLineNotify(String userid) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onRemoteUserOffLineNotify.(Ljava/lang/String;)V", new Object[]{this, userid});
            return;
        }
        Log.i(TAG, "onRemoteUserOffLineNotify: userid --> " + userid);
        // Mirrors the online case with code 102, so the manager tells arrivals from departures by
        // the code alone.
        if (mDelegate != null) {
            mDelegate.handleRemoteNotification(102, userid);
        }
    }

    /**
     * Beyond the hook check the method does nothing, so audio and video track availability is
     * ignored.
     */
    @Override
    public void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onRemoteTrackAvailableNotify.(Ljava/lang/String;Lcom/alivc/rtc/AliRtcEngine$AliRtcAudioTrack;Lcom/alivc/rtc/AliRtcEngine$AliRtcVideoTrack;)V", new Object[]{this, userId, aliRtcAudioTrack, aliRtcVideoTrack});
            return;
        }
    }

    @Override
    public void onSubscribeChangedNotify(String userId, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onSubscribeChangedNotify.(Ljava/lang/String;Lcom/alivc/rtc/AliRtcEngine$AliRtcAudioTrack;Lcom/alivc/rtc/AliRtcEngine$AliRtcVideoTrack;)V", new Object[]{this, userId, aliRtcAudioTrack, aliRtcVideoTrack});
            return;
        }
    }

    /**
     * count is not read; with no hook set, the subscriber array is ignored.
     */
    @Override
    public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int count) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onParticipantSubscribeNotify.([Lorg/webrtc/alirtcInterface/AliSubscriberInfo;I)V", new Object[]{this, aliSubscriberInfos, count});
            return;
        }
    }

    /**
     * This callback and both first-packet callbacks below discard their labels and timeCost values
     * unless the hook is set.
     */
    @Override
    public void onFirstFramereceived(String userId, String streamLabel, String trackLabel, int timeCost) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onFirstFramereceived.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, userId, streamLabel, trackLabel, timeCost});
            return;
        }
    }

    @Override
    public void onFirstPacketSent(String userId, String streamLabel, String trackLabel, int timeCost) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onFirstPacketSent.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, userId, streamLabel, trackLabel, timeCost});
            return;
        }
    }

    @Override
    public void onFirstPacketReceived(String userId, String streamLabel, String trackLabel, int timeCost) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onFirstPacketReceived.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, userId, streamLabel, trackLabel, timeCost});
            return;
        }
    }

    @Override
    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int count) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onParticipantUnsubscribeNotify.([Lorg/webrtc/alirtcInterface/AliParticipantInfo;I)V", new Object[]{this, aliParticipantInfos, count});
            return;
        }
    }

    @Override
    public void onBye(int code) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onBye.(I)V", new Object[]{this, code});
            return;
        }
        // The bye code is logged and not forwarded to the manager.
        Log.i(TAG, "onBye: " + code);
    }

    /**
     * Status entries and their count are ignored when no hook is set.
     */
    @Override
    public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfos, int count) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onParticipantStatusNotify.([Lorg/webrtc/alirtcInterface/AliStatusInfo;I)V", new Object[]{this, aliStatusInfos, count});
            return;
        }
    }
}
