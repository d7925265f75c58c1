/*
 * Opens the revisit prescription preview screen for the current conversation, first taking the
 * doctor through a prescribing-permission gate when needed. execute reads the conversation info
 * and intent extras, then opens the preview directly for type 1 or runs checkPrescribePrivilege
 * otherwise. If the gate dialog is confirmed, PrescribeAdvisoryCallback calls
 * openPrescribeService, and a success response tagged 3 refreshes conversation info and opens the
 * preview. consultDetail and conversationBundle are set in execute, and the preview and warm-tip
 * code read them afterwards.
 */
package com.taobao.alijk.consult;


import com.taobao.selvodor.consult.ActionHandler;
import com.taobao.selvodor.consult.ConsultPageHost;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.helper.ConsultDialogs;
import com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.business.out.ConsultPrescribePrivilege;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class PrescribeRevisitAction extends ActionHandler implements RequestListener {
    private ConsultBusiness consultBusiness;
    private Bundle params;
    ConsultDetailListOutData consultDetail;
    private Bundle conversationBundle;

    public PrescribeRevisitAction(Context context, ConsultPageHost host) {
        super(context, host);
        LogFacade.error(tag, "initialize");
    }

    @Override
    public boolean execute(Bundle params, ResultCallback callback) {
        LogFacade.error(tag, "execute: params=" + params);
        this.conversationBundle = getIntentExtras();
        this.params = params;
        consultDetail = host.getConversationInfo();
        if (consultDetail == null) {
            LogFacade.error(tag, "mConsultDetailListOutData empty");
            return false;
        }
        // The business object is created once and reused by later executes; it reports to this
        // action's onError and onSuccess.
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        // A missing type reads as 0, which goes through the permission check rather than straight
        // to the preview.
        int actionType = params.getInt("type", 0);
        //1预览
        if (actionType == 1) {
            openPrescriptionPreview();
            return true;
        }
        checkPrescribePrivilege();
        return true;
    }

    private void checkPrescribePrivilege() {
        if (consultDetail == null) {
            LogFacade.error(tag, "mConsultDetailListOutData empty");
            return;
        }
        // Without privilege data there is no gate, so the preview opens directly; revisit
        // categories below skip the dialog the same way.
        if (consultDetail.prescribePrivilege == null) {
            openPrescriptionPreview();
            return;
        }
        ConsultPrescribePrivilege privilege = consultDetail.prescribePrivilege;
        if (CategoryCode.isRevisit(privilege.categoryCode)) {
            openPrescriptionPreview();
            return;
        }
        // handleConsultGate receives the privilege flags, the disabled reason and the protocol
        // details; a true result opens the preview at once, while after a false result the preview
        // opens only if the confirm callback leads to a successful openConsultPrescribe response.
        boolean isPass = ConsultDialogs.handleConsultGate(context,
                privilege.allowAdvisoryPrescription,
                privilege.disabledAdvisoryPrescription,
                privilege.disabledAdvisoryPrescriptionReason,
                privilege.agreeProtocol,
                privilege.protocolName,
                privilege.protocolUrl,
                new PrescribeAdvisoryCallback(this));
        if (isPass) {
            openPrescriptionPreview();
        }
    }

    private void openPrescriptionPreview() {
        if (consultDetail == null) {
            LogFacade.error(tag, "mConsultDetailListOutData empty");
            return;
        }
        // Both patient objects are read below, so if either one is null the preview is not opened
        // and only a log line is written.
        if (consultDetail.patientDTO == null || consultDetail.patientBaseInfoDTO == null) {
            LogFacade.error(tag, "conversationInfoDTO or its property empty");
            return;
        }
        Bundle arguments = new Bundle();
        // The preview's sessionId comes from the consultId intent extra, not from consultDetail.
        arguments.putString("sessionId", conversationBundle.getString("consultId"));
        arguments.putString("patientUserId", conversationBundle.getString("userId"));
        arguments.putString("patientId", consultDetail.patientDTO.patientId);
        arguments.putString("followUpId", consultDetail.patientBaseInfoDTO.followUpId);
        arguments.putString("visitId", consultDetail.visitId);
        arguments.putString("userIndexId", conversationBundle.getString("userIndexId"));
        arguments.putBoolean("openPatientInfoView", true);
        arguments.putString("categoryCode", consultDetail.categoryCode);
        // Any category other than revisit_prescribe, including null, sends the warm tip request
        // before the preview opens.
        if (!"revisit_prescribe".equals(consultDetail.categoryCode)) {
            //非复诊开方时，发送温馨提示消息
            sendWarmTipMessage();
        }
        // The preview is started for a result under request code 10.
        ActivityJumpUtil.getInstance().openActivityForResult(context, RevisitPrescriptionPreviewActivity.class,
                arguments, 10);
    }

    private void sendWarmTipMessage() {
        String consultId = conversationBundle.getString("consultId");
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        String userId = conversationBundle.getString("userId");
        // The warm tip response also arrives at onError or onSuccess, where only responses tagged
        // 3 are acted on.
        consultBusiness.sendWarmTips(doctorId, userId, consultId);
    }


    /**
     * Requests the prescribing service for the doctor and hospital stored in DoctorPrefs; a
     * success response tagged 3 then opens the preview.
     */
    public void openPrescribeService(ConsultDetailListOutData consultDetailListOutData) {
        consultBusiness.openConsultPrescribe(DoctorPrefs.getInstance().getDoctorId(),
                DoctorPrefs.getInstance().getHospitalId());
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        // An error is shown only for responses tagged 3 that carry a non-empty message.
        if (i == 3) {
            if (null != mtopResponse && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                DialogHelper.showToastOrNetworkError(mtopResponse.getRetMsg());
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object o2) {
        // The refresh event is posted before the preview opens, so other subscribers can reload
        // conversation info; the preview still reads the consultDetail kept since execute.
        if (i == 3) {
            DialogHelper.showToastOrNetworkError("问诊开方服务开通成功");
            EventBus.getDefault().post(new RefreshConvInfoEvent());
            openPrescriptionPreview();
        }
    }
}
