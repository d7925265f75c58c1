/*
 * Starts the evaluation flow for a consultation and tracks its submission. Conversation info comes
 * from the request bundle or from the hosting chat activity and is put into a new Bundle for the
 * SDK. For patient users that Bundle is also tagged with spm and ev_ct values. The nested
 * EvaluateCallback later reports the submit click through the action's host, again for patients
 * only.
 */
package com.briretec.consult.action;

import android.os.Bundle;

import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.activity.BaseConsultChatActivity;
import com.briretec.consult.callback.ResponseCallback;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;

import java.util.Map;

import org.json.JSONObject;

/**
 * 评价action
 */
public class EvaluateAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + bundle);
        ConversationInfoVO conversationInfo = (ConversationInfoVO) bundle.getSerializable("conversationInfo");
        if (conversationInfo == null) {
            // Casts the host context, so the fallback works only when the host is a
            // BaseConsultChatActivity.
            conversationInfo = ((BaseConsultChatActivity) host.getContext()).getCurrentConversationInfo();
        }

        Bundle param = new Bundle();
        param.putSerializable("conversationInfo", conversationInfo);
        if(ConsultSdk.isPatientRole()) {
            param.putString("spm_action_button", "alihospital_app.IM.evaluate.0");
            param.putString("ev_ct", "appbasic");
        }
        // getVisitId is called without a null check, so one of the two sources must supply
        // conversation info.
        ConsultSdk.startEvaluate(host.getContext(), conversationInfo.getVisitId(), param, new EvaluateCallback(conversationInfo));
        return true;
    }

    /**
     * Declared as an inner class so it can reach host. It reports only when both the conversation
     * info and the result data are non-null, and ignores resultCode.
     */
    private class EvaluateCallback implements ResponseCallback {
        private final ConversationInfoVO conversationInfo;

        EvaluateCallback(ConversationInfoVO conversationInfo) {
            this.conversationInfo = conversationInfo;
        }

        @Override
        public void onResult(int resultCode, JSONObject data) {
            if(ConsultSdk.isPatientRole()) {
                // 埋点
                if(conversationInfo!=null && data !=null) {
                    Map<String, String> params = ConversationParams.buildOrderParams(conversationInfo);
                    // Uses the same event name as the assessment callback, but with evaluate as
                    // both area and button.
                    SpmTracker.reportClick((BaseActivity) host.getContext(), "im_service_assess_submit_clk", "evaluate", "evaluate", params);
                }
            }
        }
    }
}
