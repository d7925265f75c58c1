/*
 * Processes RTC push notices for one call flow. handle parses the notice; a "ring" first queries
 * the server for the room, while a "refuse" for the current conference tells the engine the remote
 * side cancelled. The room query reports back through this class, which is its request listener.
 * On success with an open room, handleRingAction either hands the action to the RTC manager or
 * marks the call source and calls the subclass's onUIHandle. mRtcActionInfo is shared state: each
 * handle call overwrites it, and the asynchronous callbacks read it later.
 */
package com.briretec.rtc.utils;

import android.text.TextUtils;

import com.briretec.im.model.AHIMNotice;
import com.briretec.rtc.BrireTecRtcManager;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.business.RtcInfoBusiness;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.business.out.RtcRoomTypeDTO;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.rtcstate.BrireTecRtcVoiceStateMachine;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class RtcNoticeHandler implements IRemoteBusinessRequestListener {
    private String mLastRing = null;
    public RtcActionInfo mRtcActionInfo;
    private static String TAG = "RtcNoticeHandler";
    private RtcInfoBusiness mRtcInfoBusiness;

    public void handle(AHIMNotice notification) {
        // parseNotice returns null for empty content or unknown actions, and checkValidAction then
        // rejects it.
        mRtcActionInfo = RtcNoticeHelper.parseNotice(notification);
        if (!checkValidAction()) {
            return;
        }

        // A "call" action passes validation but matches neither branch, so it is ignored here.
        if ("ring".equalsIgnoreCase(mRtcActionInfo.action)) {

            //进房前校验房间是否有效
            checkConferenceValid();

        } else if ("refuse".equalsIgnoreCase(mRtcActionInfo.action)) {
            AHRtcConferenceInfo curConferenceInfo = BrireTecRtcVoiceStateMachine.getRtcStateMachine().getAHRtcConferenceInfo();
            // A refuse only applies when it names the room of the conference the state machine
            // currently holds. Notices for any other room are only logged.
            if (curConferenceInfo != null && !TextUtils.isEmpty(curConferenceInfo.getRoomId()) && curConferenceInfo.getRoomId().equals(mRtcActionInfo.roomId)) {
                AHLog.Logw(TAG, " Notify refuse, roomId: " + mRtcActionInfo.roomId);
                // 对方取消会话
                AHRtcEngine.getInstance(GlobalConfig.getApplication()).notifyRemoteEvent(103, "");
            } else {
                AHLog.Logw(TAG, "Receive un-used refuse notify, roomId: " + mRtcActionInfo.roomId);
            }
        }
    }

    private boolean checkValidAction() {
        // extentions is required because handleRingAction reads its callType. Notices that lack
        // extension data stop here.
        if (mRtcActionInfo == null || TextUtils.isEmpty(mRtcActionInfo.action) || TextUtils.isEmpty(mRtcActionInfo.roomId)
                || mRtcActionInfo.extentions == null) {
            AHLog.Loge(TAG, "Invalid rtc notification!");
            return false;
        }

        return true;
    }

    /**
     * 校验房间是否已关闭
     */
    private void checkConferenceValid() {
        // Created lazily and released in destroyBusiness after each response, so the next ring
        // builds a fresh one.
        if (mRtcInfoBusiness == null) {
            mRtcInfoBusiness = new RtcInfoBusiness();
        }

        mRtcInfoBusiness.setRemoteBusinessRequestListener(this);

        //网络请求，根据房间号获取房间信息
        RtcAuthInData rtcAuthInData = new RtcAuthInData();
        rtcAuthInData.sourceName = mRtcActionInfo.sourceName;
        rtcAuthInData.roomTypeName = mRtcActionInfo.roomTypeName;
        rtcAuthInData.roomId = mRtcActionInfo.roomId;
        mRtcInfoBusiness.getRoom(rtcAuthInData);
    }

    public void handleRingAction() {
        // Call type 1 is stored on the manager rather than driving the UI. Any other type is
        // tagged with call source 2 before the subclass handles it.
        if (mRtcActionInfo.extentions.callType == 1) {
            notifyRtcInfo();
        } else {
            mRtcActionInfo.callSource = 2;
            onUIHandle();
        }
    }

    private void notifyRtcInfo() {
        BrireTecRtcManager.getInstance().setRtcActionInfo(mRtcActionInfo);
    }

    public abstract void onUIHandle();

    public void setmRtcActionInfo(RtcActionInfo rtcActionInfo) {
        mRtcActionInfo = rtcActionInfo;
    }

    @Override
    public void onSuccess(RemoteBusiness request, Object requestContext, int requestType, Object data) {
        if (data != null) {
            // The cast assumes the room request delivers an RtcRoomTypeDTO. Null data drops the
            // ring without logging.
            RtcRoomTypeDTO roomTypeDTO = (RtcRoomTypeDTO) data;
            if (roomTypeDTO.roomStatus != 3L) {
                handleRingAction();
            } else {
                //房间已经关闭，不继续通知
                AHLog.Logw(TAG,"房间已经关闭，不继续通知");
            }
        }
        // Runs on every success outcome, including null data, so the request object is never
        // reused across rings.
        destroyBusiness();
    }

    private void destroyBusiness() {
        if (mRtcInfoBusiness != null) {
            mRtcInfoBusiness.destroy();
        }
        mRtcInfoBusiness = null;
    }

    @Override
    public void onError(RemoteBusiness request, Object suc, int requestType, MtopResponse error) {
        // On error the ring is dropped, and neither the UI nor the manager is notified.
        AHLog.Loge(TAG, "获取房间信息失败，roomID："+mRtcActionInfo.roomId);
        destroyBusiness();
    }
}
