/*
 * Runs a two-step do-not-disturb reminder for a consultation. handleRequest checks the
 * conversation, caches its ids in package-visible fields and asks the server for the reminder
 * text. onSuccess then shows a RefuseDisturbDialog whose RefuseDisturbClickListener reads those
 * fields and sends the reminder through the same ConsultBusiness. Both replies return to
 * onSuccess, told apart by request type, and a successful send closes the dialog and posts a
 * ForcePullNewMessageEvent. Progress is shown before each request and hidden on each reply or
 * error.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.RefuseDisturbTextOutData;
import com.briretec.consult.business.out.SimpleBooleanOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.ForcePullNewMessageEvent;
import com.briretec.consult.view.RefuseDisturbDialog;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RefuseDisturbPlugin extends BasePagePlugin implements RequestListener {

    private ConsultBusiness consultBusiness;
    private RefuseDisturbDialog dialog;

    /**
     * These fields are package-private so RefuseDisturbClickListener can read them when the user
     * confirms.
     */
    String doctorId;
    String sessionId;
    String visitId;
    String patientId;
    boolean revisitPrescribe;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {

        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        if (conversationInfoVO == null) {
            conversationInfoVO = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
        }

        if (conversationInfoVO == null ||!conversationInfoVO.isDiagnosing()) {
            return false;
        }

        doctorId = conversationInfoVO.getDoctorId();
        sessionId = conversationInfoVO.getSessionId();
        visitId = conversationInfoVO.getVisitId();
        patientId = conversationInfoVO.getPatientId();
        revisitPrescribe = conversationInfoVO.isRevisitPrescribe();
        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(sessionId)) {
            return false;
        }

        // Here the click is tracked by category code, while the confirm in
        // RefuseDisturbClickListener is tracked by the revisitPrescribe flag.
        if ("revisit_prescribe".equals(conversationInfoVO.getCategotyCode())) {
            Map<String, String> maps = new HashMap<>();
            maps.put("patient_id", ((!TextUtils.isEmpty(patientId)) ? patientId : ""));
            maps.put("doctor_id", ((!TextUtils.isEmpty(doctorId)) ? doctorId : ""));
            maps.put("visitId_id", ((!TextUtils.isEmpty(visitId)) ? visitId : ""));
            UserTrack.trackEvent("a2ox2.im.plus_panel.disturb_clk", "fuzhen_rp", maps);
        }

        // Only the text is fetched here; the reminder itself is sent later from the dialog's
        // confirm button.
        getConsultBusiness().getRefuseDisturbText();
        showProgress();

        return true;
    }

    /**
     * Lazily creates one ConsultBusiness with this plugin as its listener, so every request made
     * through it, including the one from the click listener, reports back to onError or onSuccess
     * here.
     */
    final ConsultBusiness getConsultBusiness() {
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        return consultBusiness;
    }

    @Override
    public void onDestroy() {
        // The business object is destroyed only if it was created, which happens on first use.
        if (consultBusiness != null) {
            consultBusiness.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        hideProgress();
        LogFacade.error("RefuseDisturbPlugin", "request failed:" + mtopResponse);
        // The toast shows the return message carried in the MTOP response.
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object object) {
        hideProgress();

        if (object == null) {
            return;
        }

        // 13: refuse-disturb text, 14: send refuse-disturb
        if (13 == i) {
            RefuseDisturbTextOutData out = (RefuseDisturbTextOutData)object;
            // When the returned text is empty, no dialog is shown.
            if (!TextUtils.isEmpty(out.result)) {
                dialog = new RefuseDisturbDialog(host.getContext());
                dialog.showWithContent(out.result, new RefuseDisturbClickListener(this));
            }
        } else if (14 == i) {
            SimpleBooleanOutData out = (SimpleBooleanOutData)object;
            if (out.result) {

                // A send reply that arrives with no dialog is ignored, so no refresh event is
                // posted.
                if (dialog == null) {
                    return;
                }

                dialog.dismiss();
                EventBus.getDefault().post(new ForcePullNewMessageEvent());
            } else {
                MessageUtils.showToast("发送防打扰提醒失败");
            }
        }
    }
}
