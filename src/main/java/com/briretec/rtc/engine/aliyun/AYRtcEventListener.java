/*
 * Receives Aliyun RTC engine callbacks and turns them into calls on the AYRtcActionManager passed
 * in at construction. Successful join and leave results become room-state updates (4 and 8).
 * Failures, mapped errors and mapped warnings become result codes through handleActionResult,
 * while connection-loss events send fixed codes straight to the manager. Engine error and warning
 * codes pass through covertErrorCode first, so the manager sees only the internal code set. Every
 * method except the constructor first checks the static $ipChange field; when it is set, the call
 * goes to it with the method's name-and-signature string and arguments, and the method's own body
 * does not run.
 */
package com.briretec.rtc.engine.aliyun;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

public class AYRtcEventListener extends AliRtcEngineEventListener {

    /**
     * Shared by all instances: when non-null, every method forwards to it instead of running its
     * own body, and for covertErrorCode the Number it returns supplies the result.
     */
    public static transient IpChange $ipChange;

    private static String TAG = "AHRtcEngineEventListener";

    /**
     * Receives every state update and result code; it is set once in the constructor and never
     * reassigned here.
     */
    private AYRtcActionManager mDelegate;

    /**
     * 构造函数，需要执行delegate的成员方法
     * @param rtcDelegate delegate类对象
     */
    public AYRtcEventListener(AYRtcActionManager rtcDelegate) {
        mDelegate = rtcDelegate;
    }

    /**
     * Single route for failing and mapped results to the manager; with no manager the code is only
     * logged and then dropped.
     */
    private void handleActionResult(int result) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("handleActionResult.(I)V", new Object[]{this, result});
            return;
        }
        if (mDelegate != null) {
            mDelegate.handleRtcActionResult(result);
        } else {
            AHLog.Loge(TAG, "invalid engine delegate!!!");
        }
    }

    @Override
    public void onJoinChannelResult(int result) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onJoinChannelResult.(I)V", new Object[]{this, result});
            return;
        }
        AHLog.Logi(TAG, "onJoinChannelResult: " + result);
        // Only a zero result with a manager present counts as success. A nonzero result, or zero
        // with no manager, goes to handleActionResult. For example, result 0 leads to
        // updateRoomState(4), and result 5 leads to handleRtcActionResult(5).
        if (result == 0 && mDelegate != null) {
            mDelegate.updateRoomState(4);
        } else {
            handleActionResult(result);
        }
    }

    @Override
    public void onLeaveChannelResult(int result) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onLeaveChannelResult.(I)V", new Object[]{this, result});
            return;
        }

        AHLog.Logi(TAG, "onLeaveChannelResult: " + result);
        // Same split as onJoinChannelResult, but success moves the room to state 8.
        if (result == 0 && mDelegate != null) {
            mDelegate.updateRoomState(8);
        } else {
            handleActionResult(result);
        }
    }

    @Override
    public void onPublishResult(int result, String publishId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onPublishResult.(ILjava/lang/String;)V", new Object[]{this, result, publishId});
            return;
        }
        AHLog.Logi(TAG, "onPublishResult: " + result + ", publishId: " + publishId);
        // publish流状态需额外处理
        if (mDelegate.getCurrentAction() == 6) {
            AHLog.Logi(TAG, "handle publish action: result: " + result + ", publishId: " + publishId);
            handleActionResult(result);
        }
    }

    @Override
    public void onUnpublishResult(int result) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onUnpublishResult.(I)V", new Object[]{this, result});
            return;
        }
        // Only logged; unpublish and subscribe outcomes never reach the manager.
        AHLog.Logi(TAG, "onUnpublishResult: " + result);
    }

    @Override
    public void onSubscribeResult(String userid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onSubscribeResult.(Ljava/lang/String;ILcom/alivc/rtc/AliRtcEngine$AliRtcVideoTrack;Lcom/alivc/rtc/AliRtcEngine$AliRtcAudioTrack;)V", new Object[]{this, userid, result, aliRtcVideoTrack, aliRtcAudioTrack});
            return;
        }
        AHLog.Logi(TAG, "onSubscribeResult: " + result);
    }

    @Override
    public void onUnsubscribeResult(int result, String userid) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onUnsubscribeResult.(ILjava/lang/String;)V", new Object[]{this, result, userid});
            return;
        }
        AHLog.Logi(TAG, "onUnsubscribeResult: " + result);
    }

    @Override
    public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQ, AliRtcEngine.AliRtcNetworkQuality downQ) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onNetworkQualityChanged.(Ljava/lang/String;Lcom/alivc/rtc/AliRtcEngine$AliRtcNetworkQuality;Lcom/alivc/rtc/AliRtcEngine$AliRtcNetworkQuality;)V", new Object[]{this, userId, upQ, downQ});
            return;
        }
        AHLog.Logd(TAG, "onNetworkQualityChanged: " + userId);
    }

    @Override
    public void onOccurWarning(int warn) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onOccurWarning.(I)V", new Object[]{this, warn});
            return;
        }
        AHLog.Logi(TAG, "onOccurWarning: " + warn);
        // Warnings go through the same mapping as errors, so the manager cannot tell them apart;
        // for example, warning 261 reaches it as 204.
        handleActionResult(covertErrorCode(warn));
    }

    @Override
    public void onOccurError(int error) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onOccurError.(I)V", new Object[]{this, error});
            return;
        }
        AHLog.Logi(TAG, "onOccurError: " + error);
        // For example, error 17040392 becomes 402, and any code not in the table becomes 302.
        handleActionResult(covertErrorCode(error));
    }

    @Override
    public void onPerformanceLow() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onPerformanceLow.()V", new Object[]{this});
            return;
        }
        AHLog.Logw(TAG, "onPerformanceLow ");
    }

    @Override
    public void onPermormanceRecovery() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onPermormanceRecovery.()V", new Object[]{this});
            return;
        }
        AHLog.Logw(TAG, "onPermormanceRecovery ");
    }

    @Override
    public void onConnectionLost() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onConnectionLost.()V", new Object[]{this});
            return;
        }
        AHLog.Logw(TAG, "onConnectionLost ");
        // Sent without mapping; 201 is also what covertErrorCode yields for engine code 259.
        mDelegate.handleRtcActionResult(201);
    }

    @Override
    public void onTryToReconnect() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onTryToReconnect.()V", new Object[]{this});
            return;
        }
        AHLog.Logw(TAG, "onTryToReconnect ");
        // 205 appears in no covertErrorCode case.
        mDelegate.handleRtcActionResult(205);
    }

    @Override
    public void onConnectionRecovery() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onConnectionRecovery.()V", new Object[]{this});
            return;
        }
        AHLog.Logw(TAG, "onConnectionRecovery ");
        // Same 203 that covertErrorCode returns for engine code 258.
        mDelegate.handleRtcActionResult(203);
    }

    /** Maps an Aliyun RTC error or warning code to the internal result code. */
    private int covertErrorCode(int error) {
        // Engine codes 257 to 262 map in order to 202, 203, 201, 301, 204 and 302, and the two
        // large codes map to 402 and 403. Everything else, including negative values, falls to
        // 302, so unknown codes never pass through raw.
        int errorType;
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The hook's result must be a Number; its int value replaces the local mapping
            // entirely, and nothing is logged.
            return ((Number)ipChange.ipc$dispatch("covertErrorCode.(I)I", new Object[]{this, error})).intValue();
        }
        switch (error) {
            case 257:
                errorType = 202;
                break;
            case 258:
                errorType = 203;
                break;
            case 259:
                errorType = 201;
                break;
            case 260:
                errorType = 301;
                break;
            case 261:
                errorType = 204;
                break;
            case 262:
                errorType = 302;
                break;
            case 17040392:
                errorType = 402;
                break;
            case 17040393:
                errorType = 403;
                break;
            default:
                errorType = 302;
                break;
        }
        AHLog.Logw(TAG, "aliyun code: " + error + ", result: " + errorType);
        return errorType;
    }
}
