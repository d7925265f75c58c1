/*
 * Lets the doctor gift extra follow-up rounds to the patient. handleRequest resolves the
 * conversation and requires diagnosis plus doctor and session ids. It tracks the button click and
 * refuses with a toast when the follow-up service is closed. Otherwise it shows progress and
 * requests the configuration for the follow-up service id. onSuccess combines that configuration
 * with the conversation fields cached here and opens a SendChatTimesDialogFragment.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.AskPackageConfigDetailOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.view.SendChatTimesDialogFragment;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 追问包赠送回合
 */
public class SendAskPackagePlugin extends BasePagePlugin implements RequestListener {

    private ConsultBusiness consultBusiness;

    private String doctorId;
    private String sessionId;
    private String patientId;
    private String categoryCode;
    private String doctorName;
    private String askServiceId;
    private String conversationId;
    private boolean askOpened; //追问服务有没有关闭

    /**
     * Lazily builds one ConsultBusiness with this plugin as its listener, so the config reply
     * arrives in onSuccess or onError here.
     */
    private ConsultBusiness getConsultBusiness() {
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        return consultBusiness;
    }

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        ConversationInfoVO conversationInfoVO = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        // The giveDiaClk event fires only on this fallback path, when the bundle carried no
        // conversation info.
        if (conversationInfoVO == null) {
            conversationInfoVO = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
            Map<String, String> maps = new HashMap<>();
            maps.put("patient_id", conversationInfoVO.getPatientId());
            maps.put("doctor_id", conversationInfoVO.getDoctorId());
            UserTrack.trackEvent("a2ox2.im.giveDia.giveDiaClk", "fuzhen_rp", maps);
        }

        if (conversationInfoVO == null || !conversationInfoVO.isDiagnosing()) {
            return false;
        }

        doctorId = conversationInfoVO.getDoctorId();
        sessionId = conversationInfoVO.getSessionId();
        // The conversation id comes from the host activity's getUiend, not from the conversation
        // info, and is later handed to the dialog.
        conversationId = ((BaseConsultChatActivity)host.getContext()).getUiend();
        patientId = conversationInfoVO.getPatientId();
        categoryCode = conversationInfoVO.getCategotyCode();
        doctorName = conversationInfoVO.getDoctorName();
        askServiceId = conversationInfoVO.getAskServiceId();
        askOpened = conversationInfoVO.getAskOpened();

        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(sessionId)) {
            return false;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("patient_id", ((!TextUtils.isEmpty(patientId)) ? patientId : ""));
        maps.put("doctor_id", ((!TextUtils.isEmpty(doctorId)) ? doctorId : ""));
        UserTrack.trackEvent("a2ox2.im.plus_panel.giveDiaButtonClk", "fuzhen_rp", maps);

        // Returning false here reports the request as not handled, even though a toast was shown.
        if (!askOpened) {
            MessageUtils.showToast("医生的追问服务关闭，不能赠送回合");
            return false;
        }

        // Progress is shown before the request and hidden in both onSuccess and onError.
        showProgress();
        getConsultBusiness().getAskPackageDetailConfig(askServiceId);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        hideProgress();
        LogFacade.error("SendAskPackagePlugin", "request failed:" + mtopResponse);
        MessageUtils.showToast(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object object) {
        hideProgress();

        if (object == null) {
            return;
        }

        // 20: ask package config detail
        if (20 == i) {
            AskPackageConfigDetailOutData out = (AskPackageConfigDetailOutData)object;
            // useDays and unitRounds must be non-empty; chatHours is not checked and is passed on
            // as it is.
            if (out == null || TextUtils.isEmpty(out.useDays) || TextUtils.isEmpty(out.unitRounds)) {
                return;
            }
            String useDays = out.useDays;
            String unitRounds = out.unitRounds;
            String chatHours = out.chatHours;
            int maxRounds = out.maxRounds;
            // This local holds the server's value from the config reply and shadows the askOpened
            // field read from the conversation in handleRequest.
            boolean askOpened = out.askOpened;//追问服务是否开启
            // The cast assumes the host context is an AppCompatActivity, which the dialog fragment
            // needs to be shown.
            SendChatTimesDialogFragment.show((AppCompatActivity)host.getContext(), useDays, unitRounds, chatHours, maxRounds, conversationId, patientId, doctorId, doctorName, sessionId, categoryCode, askOpened);
        }
    }
}
