/*
 * Runs the prescribe action from a consult chat. It resolves the conversation and reports
 * tracking, then either opens the revisit prescription preview directly or first checks the
 * prescribe privilege held in the conversation's originData. When the privilege gate involves a
 * dialog, a PrescribeProtocolCallback can call openPrescribeForDoctor, which asks ConsultBusiness
 * to open the service. This object is registered as that business's listener, so a success for
 * request code 3 posts a RefreshConvInfoEvent and opens the preview. The request bundle, page
 * extras and conversation are kept in fields between handleRequest and these later callbacks.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ConsultPrescribePrivilege;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.business.out.DoctorDTO;
import com.briretec.consult.data.CategoryCode;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.helper.ConsultDialogs;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.imuikit.chat.ChatContext;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

public class PrescribeAction extends BasePagePlugin implements RequestListener {

    /**
     * Package-visible so PrescribeProtocolCallback can read originData. It is refreshed on each
     * request.
     */
    ConversationInfoVO conversationInfo;

    /**
     * Created on the first request that reaches the privilege check and reused afterwards, with
     * this object registered for its responses.
     */
    private ConsultBusiness consultBusiness;
    private Bundle params;
    /**
     * The page's intent extras, read for patientUserId, sessionId and doctorId when opening the
     * preview or sending warm tips.
     */
    private Bundle pageArguments;

    @Override
    public void attach(ChatContext host) {
        super.attach(host);
        LogFacade.error(tag, "initialize");

    }

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.error(tag, "execute: params=" + params);
        pageArguments = getIntentExtras();
        this.params = params;
        // Here the host activity wins and the bundle's conversationInfo is only the fallback, the
        // reverse of the drug recommend actions.
        if (host.getContext() instanceof BaseConsultChatActivity) {
            conversationInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }
        if (conversationInfo == null) {
            conversationInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");
        }
        //埋点
        Map<String,String> visit = ConversationParams.buildVisitParams(conversationInfo);
        // The click is reported before the null check, so it is sent even when the request then
        // fails.
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-Consulation Prescription", "im-quickly", "prescription",visit);

        // Only conversations whose category code is revisit_prescribe get this extra user-track
        // event. Empty ids are sent as empty strings rather than omitted.
        if (conversationInfo != null && "revisit_prescribe".equals(conversationInfo.getCategotyCode())){
            //只有复诊才发送埋点
            String doctorId = conversationInfo.getDoctorId();
            String patientId = conversationInfo.getPatientId();
            String visitId = conversationInfo.getVisitId();
            Map<String,String> map = new HashMap<String, String>();
            map.put("patient_id",TextUtils.isEmpty(patientId)?"":patientId);
            map.put("doctor_id",TextUtils.isEmpty(doctorId)?"":doctorId);
            map.put("visitId_id",TextUtils.isEmpty(visitId)?"":visitId);
            UserTrack.trackEvent("a2ox2.im.action_bar.send_rp", "fuzhen_rp", map);
        }
        if (conversationInfo == null) {
            LogFacade.error(tag, "conversationInfoVO empty");
            // This is the only path that reports the request as not handled.
            return false;
        }

        // Type 1 skips the privilege check and opens the preview at once. A missing type defaults
        // to 0, which goes through the check.
        int paramType = params.getInt("type", 0);
        if (paramType == 1) {
            openPrescriptionPreview();
            return true;
        }
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        checkPrescribePrivilege();
        return true;
    }

    /**
     * Decides whether the preview may open. Missing originData aborts. A missing privilege record
     * or a revisit category opens the preview at once. Otherwise ConsultDialogs.handleConsultGate
     * decides from the privilege flags and protocol data.
     */
    private void checkPrescribePrivilege() {
        if (conversationInfo.originData == null) {
            LogFacade.error(tag, "conversationInfoVO its property empty");
            return;
        }

        if (conversationInfo.originData.prescribePrivilege == null) {
            openPrescriptionPreview();
            return;
        }

        ConsultPrescribePrivilege prescribePrivilege = conversationInfo.originData.prescribePrivilege;
        if (CategoryCode.isRevisit(prescribePrivilege.categoryCode)) {
            openPrescriptionPreview();
            return;
        }

        boolean isGate = ConsultDialogs.handleConsultGate(this.host.getContext(),
                prescribePrivilege.allowAdvisoryPrescription,
                prescribePrivilege.disabledAdvisoryPrescription,
                prescribePrivilege.disabledAdvisoryPrescriptionReason,
                prescribePrivilege.agreeProtocol,
                prescribePrivilege.protocolName,
                prescribePrivilege.protocolUrl,
                new PrescribeProtocolCallback(this));
        // A true result opens the preview now. Otherwise nothing opens here: the passed callback
        // can request the service, and onSuccess for code 3 then opens the preview.
        if (isGate) {
            openPrescriptionPreview();
        }
    }

    private void openPrescriptionPreview() {
        if (conversationInfo == null) {
            LogFacade.error(tag, "conversationInfoVO empty");
            return;
        }
        ConversationInfoDTO conversationInfoDTO = conversationInfo.originData;
        // patientDTO and patientBaseInfoDTO are both read below, so either one missing stops the
        // jump.
        if (conversationInfoDTO == null
                || conversationInfoDTO.patientDTO == null
                || conversationInfoDTO.patientBaseInfoDTO == null) {
            LogFacade.error(tag, "conversationInfoDTO or its property empty");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sessionId", conversationInfoDTO.sessionId);
        // patientUserId comes from the page extras, not from the conversation.
        bundle.putString("patientUserId", pageArguments.getString("patientUserId"));
        bundle.putString("patientId", conversationInfoDTO.patientDTO.patientId);
        bundle.putString("followUpId", conversationInfoDTO.patientBaseInfoDTO.followUpId);
        bundle.putString("visitId", conversationInfoDTO.visitId);
        bundle.putString("userIndexId", conversationInfoDTO.userIndex);
        bundle.putBoolean("openPatientInfoView", true);
        bundle.putString("categoryCode", conversationInfoDTO.categoryCode);
        // For every category other than revisit_prescribe, opening the preview also sends a warm
        // tips request with ids taken from the page extras.
        if (!"revisit_prescribe".equals(conversationInfoDTO.categoryCode)) {
            sendWarmTipsRequest();
        }
        // A fresh random UUID is created on each opening and passed to the preview page as utUUID.
        String utUUID = UUID.randomUUID().toString();
        bundle.putString("utUUID", utUUID);
        PageJumpUtil.jumpToActivity(this.host.getContext(),
                "com.taobao.selvodor.activity.RevisitPrescriptionPreviewActivity",
                bundle);
    }

    private void sendWarmTipsRequest() {
        String sessionId = pageArguments.getString("sessionId");
        String doctorId = pageArguments.getString("doctorId");
        String patientUserId = pageArguments.getString("patientUserId");
        consultBusiness.sendWarmTips(doctorId, patientUserId, sessionId);
    }

    /**
     * Asks the service to open prescribing for the conversation's doctor and hospital. Without a
     * doctorDTO nothing is sent.
     */
    public void openPrescribeForDoctor(ConversationInfoDTO conversationInfoDTO) {
        DoctorDTO vo = conversationInfoDTO.doctorDTO;
        if (vo == null) {
            return;
        }
        consultBusiness.openConsultPrescribe(vo.doctorId, vo.hospitalId);
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int requestCode, MtopResponse mtopResponse) {
        // Only errors for request code 3 are shown, and only when the response carries a non-empty
        // message.
        if (requestCode == 3) {
            if (mtopResponse != null && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                MessageUtils.showToast(mtopResponse.getRetMsg());
            }
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int requestCode, Object o1) {
        // On success, the refresh event makes subscribers such as ConsultPagePresenter reload the
        // conversation. The preview then opens with the conversationInfo currently held.
        if (requestCode == 3) {
            MessageUtils.showToast("问诊开方服务开通成功");
            EventBus.getDefault().post(new RefreshConvInfoEvent());
            openPrescriptionPreview();
        }
    }

}
