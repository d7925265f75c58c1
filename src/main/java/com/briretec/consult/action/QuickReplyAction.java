/*
 * Handles the quick-reply button. It reads ids from the host's launch extras, rejects the request
 * when doctorId is empty, records a revisit-prescribe tracking event when the category matches,
 * reports a click with visit parameters, and posts IntegerPair(3, 4) on the default EventBus. The
 * request bundle is used only to look up conversation info, with the chat activity as fallback.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.imuikit.event.IntegerPair;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷回复的action
 */
public class QuickReplyAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        // The ids come from the host's launch extras, not from the request bundle.
        Bundle intentBundle = getIntentExtras();
        String doctorId = intentBundle.getString("doctorId");
        String categoryCode = intentBundle.getString("categoryCode");
        String patientId = intentBundle.getString("patientId");
        String visitId = intentBundle.getString("visitId");
        if(TextUtils.isEmpty(doctorId)){
            LogFacade.info(tag, "required params empty: doctorId =" + doctorId);
            // Returning false leaves the callback untouched and skips all tracking and the event
            // post.
            return false;
        }
        if ("revisit_prescribe".equals(categoryCode)) {
            Map<String, String> extras = new HashMap<>();
            // Null or empty ids are stored as empty strings, so this event map holds no null
            // values.
            extras.put("patient_id", TextUtils.isEmpty(patientId) ? "" : patientId);
            extras.put("doctor_id", TextUtils.isEmpty(doctorId) ? "" : doctorId);
            extras.put("visitId_id", TextUtils.isEmpty(visitId) ? "" : visitId);
            UserTrack.trackEvent("a2ox2.im.action_bar.quick_reply", "fuzhen_rp", extras);
        }
        ConversationInfoVO conversationInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        // The fallback is guarded by an instanceof check, so conversation info can stay null, and
        // then null is what buildVisitParams receives.
        if (conversationInfo == null && host.getContext() instanceof BaseConsultChatActivity) {
            conversationInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }
        Map<String, String> extras = ConversationParams.buildVisitParams(conversationInfo);
        // Puts in the launch-extra doctorId, replacing any doctor_id the visit params already
        // held.
        extras.put("doctor_id", doctorId);
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-Quickly reply", "im-quickly", "reply", extras);
        EventBus.getDefault().post(new IntegerPair(3, 4));
        return true;
    }
}
