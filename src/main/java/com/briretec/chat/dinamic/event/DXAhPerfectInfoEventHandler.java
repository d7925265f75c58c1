/*
 * Reads a card id from args[0] and an optional type from args[1], defaulting to "default". It acts
 * only when the context is a BaseConsultChatActivity whose current conversation has origin data. A
 * doctor gets a toast if the conversation is stopped. Otherwise a track event is sent, and a
 * Bundle with session, user index, card type, type and both ids goes to the kit's Consult.sendCard
 * plugin. A patient is sent to the URL from getUrl, built from a configured base plus a formatted
 * query. Early exits and the built URL are logged through logMonitor.
 */
package com.briretec.chat.dinamic.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.res.R;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ValueLookup;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.business.out.ConversationInfoDTO;
import com.briretec.consult.ConsultSdk;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the complete-info card action. On the doctor side (which has revisits) it resends an
 * INFO card into the conversation; on the patient side it opens a supplement-info page.
 */
public class DXAhPerfectInfoEventHandler extends DXAbsEventHandler {
    public static final long DX_EVENT_AHPERFECTINFO = 3758380024105292587L;

    public static final String TAG = "DXAhPerfectInfoEventHandler";

    /**
     * Five %s slots, filled in order with card id, session id, patient id, doctor id and
     * department id; the rest of the query is fixed.
     */
    private final String parametersFormat = "id=%s&sessionId=%s&patientId=%s&doctorId=%s&departId=%s&source=ali_hospital&visitor_source=inquiry&jump_type=native_func";

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        // Empty or null args log a FAIL and stop before any element is read.
        if (args == null || args.length <= 0) {
            logMonitor("FAIL", "handleEvent: args is empty");
            return;
        }

        String id = (String) args[0];
        String type = "default";

        // A missing or null second argument keeps type as "default".
        if (args.length > 1 && args[1] != null) {
            type = (String) args[1];
        }

        // The chat activity is needed for the conversation info and the IM kit; any other context
        // logs a FAIL and stops.
        if (!(runtimeContext.getContext() instanceof BaseConsultChatActivity)) {
            logMonitor("FAIL", "handleEvent: runtimeContext is not valid");
            return;
        }

        BaseConsultChatActivity activity = (BaseConsultChatActivity) runtimeContext.getContext();

        if (activity != null && activity.getCurrentConversationInfo() != null && activity.getCurrentConversationInfo().originData != null) {
            if (ConsultSdk.isDoctorRole()) {
                // For a stopped conversation, only a toast is shown; no tracking or send happens.
                if (activity.getCurrentConversationInfo().isStopped()) {
                    MessageUtils.showToast(activity.getString(R.string.ah_consult_over_resend_message_toast));
                    return;
                }

                Map<String, String> pointParams = new HashMap<>();
                pointParams.put("doctor_id", activity.getCurrentConversationInfo().getDoctorId());
                pointParams.put("patient_id", activity.getCurrentConversationInfo().getPatientId());
                UserTrack.trackEvent("a2ox2.im.completeInfo.sendAgain", "inquiryfast", pointParams);

                ConversationInfoDTO convInfo = activity.getCurrentConversationInfo().originData;

                Bundle sendCardData = new Bundle();
                sendCardData.putString("sessionId", convInfo.sessionId);
                sendCardData.putString("userIndex", convInfo.userIndex);
                sendCardData.putString("cardType", "INFO");
                sendCardData.putString("type", type);
                sendCardData.putString("doctorId", activity.getCurrentConversationInfo().getDoctorId());
                sendCardData.putString("patientId", activity.getCurrentConversationInfo().getPatientId());

                // No callback is passed, so the outcome of the send is not observed here.
                activity.getImKit().callPlugin("Consult.sendCard", sendCardData, null);
            } else {
                PageJumpUtil.jumpToActivity(activity, getUrl(id, activity.getCurrentConversationInfo().originData));
            }
        } else {
            logMonitor("FAIL", "handleEvent: getConvInfo failed");
        }
    }

    private void logMonitor(String result, String info) {
        // Every entry uses the same three category strings and prefixes the info with the class
        // name.
        AHMLog log = new AHMLog("ALIDOC", "DX", "DX_EVENT_HANDLER");
        log.setResult(result);
        log.setInfo("DXAhPerfectInfoEventHandler: " + info);
        AHMonitor.log(log);
    }

    private String getUrl(String id, ConversationInfoDTO conv) {
        // The base URL comes from the supplyInfo entry of the consult page config; a missing or
        // empty value falls back to a built-in address that ends in "?", so the formatted query is
        // appended directly.
        String baseUrl = ServiceRegistry.getInstance().get(ValueLookup.class).getStringValue("cms_consult_page_config", "supplyInfo");

        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://visitor-info.example/identity/verify/supplement_visitor_info?";
        }

        // Reads ids from the origin data's patientDTO and doctorDTO, e.g. id "c1" and session "s1"
        // give a query starting "id=c1&sessionId=s1&".
        String url = baseUrl + String.format(parametersFormat, id, conv.sessionId, conv.patientDTO.patientId, conv.doctorDTO.doctorId, conv.doctorDTO.departId);

        logMonitor("SUCCESS", "getUrl " + url);

        return url;
    }
}
