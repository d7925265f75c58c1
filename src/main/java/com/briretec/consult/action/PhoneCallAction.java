/*
 * Lets a doctor open the phone-call page for the current patient. handleRequest refuses during a
 * voice call and resolves conversation info. For a consultation still waiting for diagnosis, it
 * first asks ConsultBusiness to check TELEPHONE_CALL_AHEAD, and onSuccess opens the call only if
 * that check returns true and the host still exists. Other consultations go straight to
 * startPhoneCall, which tracks the click, prefers patient details from the conversation info over
 * the bundle, builds a title and an info line, and launches the call activity. Non-doctor users
 * reach no page.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.business.out.ButtonCheckOutData;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.helper.TrackParams;
import com.briretec.consult.util.Base64Utils;
import com.briretec.consult.util.ConsultStatusUtils;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.rtc.RtcLauncher;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 拨打 电话咨询action
 */
public class PhoneCallAction extends BasePagePlugin implements RequestListener {

    /**
     * Created lazily by getConsultBusiness with this action as listener; destroyed and set to null
     * in onDestroy.
     */
    private ConsultBusiness consultBusiness;
    /**
     * Stored per request so the later startPhoneCall from onSuccess sees the same conversation. It
     * keeps its previous value when a new bundle lacks the key and the host is not a chat
     * activity.
     */
    private ConversationInfoVO conversationInfo;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + bundle);

        if (RtcLauncher.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        // containsKey decides the source, so a bundle that maps conversationInfo to null does not
        // fall back to the activity.
        if (bundle.containsKey("conversationInfo")) {
            conversationInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        } else {
            if (host.getContext() instanceof BaseConsultChatActivity) {
                conversationInfo = ((BaseConsultChatActivity)host.getContext()).getCurrentConversationInfo();
            }
        }

        if (conversationInfo != null && conversationInfo.isWaitDiagnosed()) {
            String doctorId = conversationInfo.getDoctorId();
            String sessionId = conversationInfo.getSessionId();
            // Without both ids the check is skipped and the call starts directly.
            if (!TextUtils.isEmpty(doctorId) && !TextUtils.isEmpty(sessionId)) {
                // the call page is opened from onSuccess once the check passes
                getConsultBusiness().orderButtonCheck(doctorId, "TELEPHONE_CALL_AHEAD", sessionId, bundle);
                return true;
            }
        }
        startPhoneCall(bundle);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (consultBusiness != null) {
            consultBusiness.destroy();
            consultBusiness = null;
        }
    }

    private void startPhoneCall(Bundle bundle) {
        // Only doctor-role users get past this point, whichever path led here.
        if (bundle == null || ConsultSdk.isDoctorRole() == false) {
            return;
        }
        String visitId = bundle.getString("visitId");
        String userId = bundle.getString("patientUserId");
        String patientId = bundle.getString("patientId");
        String patientAvatar = bundle.getString("patientAvatar");
        String patientUserName = bundle.getString("patientUserName");

        Map<String, String> extras = ConversationParams.buildVisitParams(conversationInfo);
        // Tracking reads originData.visitId directly, so conversation info with originData is
        // required at this point even though the fields below allow patient info to be absent.
        extras.putAll(TrackParams.buildTrackParams("FULFILL", "医生拨打患者电话", conversationInfo.originData.visitId));
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-vioce-recall", "im-quickly", "recall", extras);

        // Without patient info these defaults apply: an empty category, no gender and an age of
        // -1, which gives an empty label.
        String categoryCode = "";
        String patientTitle;
        String patietnInfo;
        String gender = "";
        int age = -1;

        // When patient info exists it replaces every value taken from the bundle, and userId
        // becomes the base64-decoded uiend of the chat activity.
        if (conversationInfo != null && conversationInfo.getPatientInfo() != null) {
            visitId = conversationInfo.originData.visitId;
            String conversationId = ((BaseConsultChatActivity) host.getContext()).getUiend();
            userId = Base64Utils.base64Decode(conversationId);
            patientId = conversationInfo.getPatientInfo().patientId;
            patientAvatar = conversationInfo.getPatientInfo().patientPic;
            patientUserName = conversationInfo.getPatientInfo().noteName;
            categoryCode = conversationInfo.getCategotyCode();
            gender = conversationInfo.getPatientInfo().gender;
            age = conversationInfo.getPatientInfo().age;
        }

        String patientLabel = buildPatientLabel(gender, age);
        // An unknown age of -1 also counts as under 16. Example: emergency channel, gender 男, age
        // 5 gives the title 呼叫 name 家长 and the info line 宝宝信息：男, 5岁; age 30 gives 呼叫 name and
        // 患者信息：男, 30岁.
        if (ConsultStatusUtils.isEmergencyChannel(categoryCode) && age < 16) {
            patientTitle = String.format("呼叫 %s 家长", patientUserName);
            if (TextUtils.isEmpty(patientLabel))
                patietnInfo = "在线电话咨询";
            else
                patietnInfo = String.format("宝宝信息：%s",patientLabel);
        } else {
            patientTitle = String.format("呼叫 %s ", patientUserName);
            if (TextUtils.isEmpty(patientLabel))
                patietnInfo = "在线电话咨询";
            else
                patietnInfo = String.format("患者信息：%s", patientLabel);
        }

        openPhoneCallActivity(visitId, userId, patientId, patientAvatar, patientTitle, patietnInfo);
    }

    /**
     * The built title and info line travel under the patientUserName and orderServiceName keys of
     * the call activity's bundle.
     */
    private void openPhoneCallActivity(String visitId, String userId, String patientId, String patientAvatar, String patientUserName,
                                       String orderServiceName) {
        Bundle bundle = new Bundle();
        bundle.putString("visitId", visitId);
        bundle.putString("userId", userId);
        bundle.putString("patientId", patientId);
        bundle.putString("patientAvatar", patientAvatar);
        bundle.putString("patientUserName", patientUserName);
        bundle.putString("orderServiceName", orderServiceName);
        PageJumpUtil.jumpToActivity(host.getContext(), "com.taobao.ecoupon.activity.ConsultPhoneCallActivity", bundle);
    }

    /**
     * Examples: (empty, -1) gives an empty string, (empty, 0) gives 0岁, (女, 0) gives just 女, and
     * (女, 7) gives 女, 7岁. So age 0 is shown without a gender but hidden when a gender is present.
     */
    private String buildPatientLabel(String gender, int age) {
        if (TextUtils.isEmpty(gender)) {
            if (age < 0) {
                return "";
            } else {
                return age + "岁";
            }
        } else {
            if (age <= 0) {
                return gender;
            } else {
                return gender + ", " + age + "岁";
            }
        }
    }

    private ConsultBusiness getConsultBusiness() {
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
            consultBusiness.setRemoteBusinessRequestListener(this);
        }
        return consultBusiness;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object requestTag, int requestType, MtopResponse response) {
        // Shows the server message as a toast, and the call page stays closed.
        MessageUtils.showToast(response.getRetMsg());
        hideProgress();
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestTag, int requestType, Object responseData) {
        // Acts only on request type 12 with a non-null ButtonCheckOutData and a Bundle tag;
        // startPhoneCall then reads its ids from that Bundle.
        if (12 == requestType && responseData != null) {
            if (requestTag instanceof Bundle) {
                ButtonCheckOutData resultData = (ButtonCheckOutData) responseData;
                if (resultData.result) {
                    // Skips the page if the host was destroyed while the check was in flight.
                    if (isHostDestroyed() == false) {
                        startPhoneCall((Bundle) requestTag);
                    }
                }
            }
        }
    }
}
