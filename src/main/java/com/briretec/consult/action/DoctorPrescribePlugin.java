/*
 * Handles a request asking the doctor to prescribe. It resolves the current conversation and stops
 * unless the consultation is diagnosing and has both a doctor id and a session id. Otherwise it
 * records a tracking event and shows a confirmation dialog. The dialog listener receives this
 * plugin, so it can later call sendPrescriptionRequest, which posts a text message for the given
 * conversation over EventBus. The conversation fields are copied into instance fields on each
 * handled request.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.event.SendMessageEvent;
import com.briretec.im.model.AHIMCid;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求医生开方的action
 */
public class DoctorPrescribePlugin extends BasePagePlugin {

    String sessionId;
    private String doctorId;
    private String patientUserId;
    private String visitId;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {

        // Conversation info in the bundle wins; only when it is absent does the code fall back to
        // the host activity, and the cast assumes the host context is a BaseConsultChatActivity.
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
        // patientUserId comes from the page's intent extras rather than from the conversation, and
        // it keeps its earlier value when there are no extras.
        if (getIntentExtras() != null) {
            patientUserId = getIntentExtras().getString("patientUserId");
        }
        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(sessionId)) {
            return false;
        }

        Map<String, String> maps = new HashMap<>();
        if (conversationInfoVO != null) {
            maps.put("ev_ct","appbasic");
            maps.put("doctor_id",doctorId);
            maps.put("user_id",patientUserId);
            maps.put("order_id",visitId);
        }
        UserTrack.trackEvent("alihospital_app.im.requiremed.requiremed","appbasic",maps);

        // Returning true below only means the dialog was shown; nothing is sent until the dialog
        // listener acts.
        MessageUtils.showDialog(host.getContext(), null,
                "请医生根据我的病情开具处方", new ActionDialogListener(this), true);

        return true;
    }

    void sendPrescriptionRequest(String conversationId) {

        JSONObject ob = new JSONObject();
        ob.put("text", "请帮我开具处方或推荐用药");

        SendMessageEvent event = new SendMessageEvent();
        // The conversation id is wrapped with a fixed domain string, and the content is type 1
        // with a JSON body holding a single text field.
        event.conversationId = new AHIMCid("ALIDOC", conversationId);
        event.contentType = 1;
        event.content = JSONObject.toJSONString(ob);

        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
