/*
 * Receives the result of the assessment started by AssessAction and, for patient users only,
 * reports a submit click with the order parameters plus the chosen star value. resultCode is
 * ignored, and nothing is reported when the conversation info or the data is null.
 */
package com.briretec.consult.action;

import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.callback.ResponseCallback;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.util.ConversationParams;
import com.taobao.selvodor.base.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AssessCallback implements ResponseCallback {
    final AssessAction action;
    final ConversationInfoVO conversationInfo;

    AssessCallback(AssessAction action, ConversationInfoVO conversationInfoVO) {
        this.action = action;
        this.conversationInfo = conversationInfoVO;
    }

    @Override
    public void onResult(int resultCode, JSONObject data) {
        if (ConsultSdk.isPatientRole()) {
            // 埋点
            if (this.conversationInfo != null && data != null) {
                try {
                    // getInt throws JSONException when starValue is absent or not numeric; the
                    // catch then skips the whole report instead of sending it without a star
                    // value.
                    int starValue = data.getInt("starValue");
                    Map<String, String> params = ConversationParams.buildOrderParams(this.conversationInfo);
                    params.put("starValue", String.valueOf(starValue));
                    // The tracker needs a BaseActivity, so the host context of the originating
                    // action is cast to one.
                    SpmTracker.reportClick((BaseActivity) this.action.host.getContext(), "im_service_assess_submit_clk", "service_assess", "submit", params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
