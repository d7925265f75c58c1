/*
 * Lets a doctor refuse an order partway through, from the chat. When
 * RtcLauncher.checkCallPermission(true) returns true, handleRequest shows a toast and returns
 * false. Otherwise it reads the patient user id, session id and category code from the launch
 * extras and reports a parameter error through the callback if either id is empty. For the
 * telephone channel it first asks ConsultBusiness whether the TELEPHONE_REJECT_ADVICE button is
 * allowed and shows RefuseOrderDialog only when the reply says so; other channels show the dialog
 * at once. Dialog and network failures are reported through the callback stored from the last
 * request.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ButtonCheckOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.dialog.RefuseOrderDialog;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.util.ConsultStatusUtils;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.rtc.RtcLauncher;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * ################################################################################
 * ### 功能：医生端：电话咨询中途拒绝
 * ### 提供方式：功能提供
 * ### 入参：
 * ###     patientUserId：必须，从打开聊天时的参数中获取
 * ###     sessionId：必须，从打开聊天时的参数中获取
 * ################################################################################
 */
public class TelephoneRejectAction extends BasePagePlugin implements RefuseOrderDialog.ResultListener, RequestListener {

    private String patientUserId;
    private String sessionId;
    private String categoryCode;

    private ConsultBusiness business;
    private RefuseOrderDialog dialog;
    /**
     * Callback of the most recent request. onResult and onError report to it after handleRequest
     * has returned, and onDestroy clears it.
     */
    private PluginCallback pendingCallback;

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + params);
        if (RtcLauncher.checkCallPermission(true)) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        pendingCallback = callback;
        // The fields are reset on each request, so a request without extras leaves them null and
        // fails the check below.
        patientUserId = null;
        sessionId = null;
        categoryCode = null;
        boolean isTelePhone = false;
        if (getIntentExtras() != null) {
            patientUserId = getIntentExtras().getString("patientUserId");
            sessionId = getIntentExtras().getString("sessionId");
            categoryCode = getIntentExtras().getString("categoryCode");
            isTelePhone = ConsultStatusUtils.isTelephoneChannel(categoryCode);
        }

        // Missing ids are reported through the callback, and the method still returns true.
        if (TextUtils.isEmpty(patientUserId) || TextUtils.isEmpty(sessionId)) {
            reportResult(callback, "HY_PARAM_ERR", "patientUserId and sessionId cannot be empty");
        } else {
            if (isTelePhone){
                String doctorId = params.getString("doctorId");
                // When the request bundle has no doctorId, it is taken from the host chat
                // activity's current conversation if one is available.
                if (TextUtils.isEmpty(doctorId)) {
                    if (host.getContext() instanceof BaseConsultChatActivity) {
                        ConversationInfoVO convInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
                        if (convInfo != null) {
                            doctorId = convInfo.getDoctorId();
                        }
                    }
                }
                // Without a doctor id nothing is requested, shown or reported to the callback.
                if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(sessionId)){
                    return true;
                }
                // onSuccess treats request id 12 as the reply to this check.
                this.getBusiness()
                        .orderButtonCheck(doctorId, "TELEPHONE_REJECT_ADVICE", sessionId, null);
            }
            else {
                showDialog();
            }
        }
        return true;
    }

    private void showDialog() {
        // The guard repeats the handleRequest check because this method also runs later from
        // onSuccess.
        if (!TextUtils.isEmpty(patientUserId)&&!TextUtils.isEmpty(sessionId)) {
            if (null != dialog) {
                // The previous dialog's keyboard is hidden before the field is pointed at a new
                // dialog.
                dialog.hideKeyboard();
            }
            dialog = new RefuseOrderDialog(host.getContext(), patientUserId, sessionId,categoryCode);
            dialog.setResultListener(this);
            dialog.show();
        }
    }

    private ConsultBusiness getBusiness() {
        if (business == null) {
            business = new ConsultBusiness();
            // The listener is set once, when the instance is created.
            business.setRemoteBusinessRequestListener(this);
        }
        return business;
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, the dialog is dismissed, the business is destroyed and the
        // pending callback is cleared.
        super.onDestroy();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (business != null) {
            business.destroy();
            business = null;
        }

        pendingCallback = null;
    }

    /**
     * refuse callback
     */
    @Override
    public void onResult(boolean success, String sessionId, String errorCode, String message) {
        // On success the dialog is closed and a RefreshConvInfoEvent for the refused session is
        // posted. On failure the dialog's code and message go to the pending callback.
        if (success) {
            if (null != dialog) {
                dialog.dismiss();
            }
            EventBus.getDefault().post(new RefreshConvInfoEvent(sessionId));
        } else {
            reportResult(pendingCallback, errorCode, message);
        }

    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object device, int requestId, MtopResponse response) {
        // This expects a non-null MtopResponse; its code and message go both to the callback and
        // to a toast.
        reportResult(pendingCallback, response.getRetCode(), response.getRetMsg());
        MessageUtils.showToast(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object device, int requestId, Object outData) {
        if (12 == requestId){
            // The dialog opens only when the check result is true and the host is not destroyed. A
            // false result shows nothing and reports nothing.
            if (outData != null && ((ButtonCheckOutData) outData).result){
                if (!isHostDestroyed()){
                    showDialog();
                }
            }
        }
    }

}
