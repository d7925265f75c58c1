/*
 * Processes call notices in two phases. handleNotice parses and validates a notice into
 * actionInfo; for a ring it requests the room info and records a monitor event. The reply arrives
 * in onSuccess or onError. A room that is not closed continues into handleCallAction, which hands
 * actionInfo to RtcManager or to the subclass's onCallReady. A refuse instead notifies the engine
 * when it names the room of the current conference.
 */
package com.briretec.rtc.support;

import android.text.TextUtils;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.im.model.AHIMNotice;
import com.briretec.rtc.RtcManager;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.core.RtcSoLoader;
import com.briretec.rtc.core.rtc.bussiness.AHRtcBussiness;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHRtcRoomInfoOutData;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.statemachine.VoiceCallStateMachine;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class RtcNoticeHandler implements RequestListener {

    private static String TAG = "RtcNoticeHandler";

    /**
     * Set by handleNotice or setActionInfo and read by every later step; protected, so subclasses
     * can read it in onCallReady.
     */
    protected RtcActionInfo actionInfo;
    /**
     * Created lazily by requestRoomInfo, then destroyed and cleared by releaseBussiness after
     * either reply.
     */
    private AHRtcBussiness rtcBussiness;
    private String roomIdCache = null;

    public void handleNotice(AHIMNotice notice) {
        actionInfo = RtcNoticeParser.parseNotice(notice);

        // Stops for a null action, an empty action or roomId, or missing extentions; a valid call
        // action passes but matches neither branch below.
        if (!isValidAction()) {
            return;
        }

        // If loadSo returns false, the notice is dropped rather than queued: a toast is posted to
        // the top Activity's UI thread, and any exception while posting is only logged.
        if (!RtcSoLoader.loadSo()) {
            try {
                ActivityStack.getInstance().getTopActivity().runOnUiThread(new ShowPreparingToast(this));
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.errorWithThrowable(TAG, "handleRingAction|error|" + e.getMessage(), e);
            }
            return;
        }

        if ("ring".equalsIgnoreCase(actionInfo.action)) {
            //查询roomInfo
            requestRoomInfo();
            Map<String, String> properties = new HashMap<>();
            properties.put("noticeId",notice.noticeId);
            properties.put("agooMid",notice.agooMid);
            if (actionInfo != null) {
                if (actionInfo.extentions != null) {
                    properties.put("sessionId",actionInfo.extentions.sessionId);
                }
                properties.put("roomId",actionInfo.roomId);
            }
            RtcTracker.trackMonitorLog("recevie_calling_notice",properties);
        } else if ("refuse".equalsIgnoreCase(actionInfo.action)) {
            // A refuse is acted on only when it targets the room of the conference the state
            // machine currently holds; otherwise it is logged and ignored.
            AHRtcConferenceInfo conferenceInfo = VoiceCallStateMachine.getInstance().getConferenceInfo();
            if (conferenceInfo != null && !TextUtils.isEmpty(conferenceInfo.getRoomId())
                    && conferenceInfo.getRoomId().equals(actionInfo.roomId)) {
                LogFacade.verbose(TAG, " Notify refuse, roomId: " + actionInfo.roomId);
                AHRtcEngine.getInstance(GlobalConfig.getApplication()).notifyRemoteEvent(103, "");
            } else {
                LogFacade.verbose(TAG, "Receive un-used refuse notify, roomId: " + actionInfo.roomId);
            }
        }
    }

    private boolean isValidAction() {
        if (actionInfo == null ||
                TextUtils.isEmpty(actionInfo.action) ||
                TextUtils.isEmpty(actionInfo.roomId) ||
                actionInfo.extentions == null) {
            LogFacade.error(TAG, "Invalid rtc notification!");

            return false;
        } else {
            return true;
        }
    }

    private void requestRoomInfo() {
        // Reuses an existing AHRtcBussiness and reattaches this handler, so onSuccess or onError
        // receives the reply.
        if (rtcBussiness == null) {
            rtcBussiness = new AHRtcBussiness();
        }
        rtcBussiness.setRemoteBusinessRequestListener(this);
        AHRtcRoomInfo roomInfo = new AHRtcRoomInfo();
        roomInfo.sourceName = actionInfo.sourceName;
        roomInfo.roomTypeName = actionInfo.roomTypeName;
        roomInfo.roomId = actionInfo.roomId;
        rtcBussiness.getRoom(roomInfo);
    }

    /**
     * Reached from onSuccess, or directly after setActionInfo; because the second path skips
     * handleNotice, it repeats the loadSo check.
     */
    public void handleCallAction() {
        if (!RtcSoLoader.loadSo()) {
            try {
                ActivityStack.getInstance().getTopActivity().runOnUiThread(new ShowPreparingToastRetry(this));
            } catch (Exception e) {
                e.printStackTrace();
                LogFacade.errorWithThrowable(TAG, "handleRingAction|error|" + e.getMessage(), e);
            }
            return;
        }

        // callType 1 goes to RtcManager; any other value sets callSource to 2 and defers to the
        // subclass.
        if (actionInfo.extentions.callType == 1) {
            startVoiceCall();
        } else {
            actionInfo.callSource = 2;

            onCallReady();
        }
    }

    abstract public void onCallReady();

    private void startVoiceCall() {
        RtcManager.getInstance().setActionInfo(actionInfo);
    }

    public void setActionInfo(RtcActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestId, int connectionType, Object data) {
        if (data != null) {
            // Casts the reply to AHRtcRoomInfoOutData; a null payload skips the call but still
            // releases the business object.
            AHRtcRoomInfoOutData roomInfoOutData = (AHRtcRoomInfoOutData) data;
            // Room status 3: the room is already closed
            if (roomInfoOutData.roomStatus != 3) {
                handleCallAction();
            } else {
                LogFacade.verbose(TAG,"房间已经关闭，不继续通知");
            }
        }
        releaseBussiness();
    }

    private void releaseBussiness() {
        if (rtcBussiness != null) {
            rtcBussiness.destroy();
        }
        // Nulling after destroy makes the next requestRoomInfo create a fresh instance.
        rtcBussiness = null;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object requestId, int connectionType, MtopResponse mtopResponse) {
        // A failed room lookup only logs; this notice is not pursued further.
        LogFacade.error(TAG, "获取房间信息失败，roomID：" + actionInfo.roomId);
        releaseBussiness();
    }

}
