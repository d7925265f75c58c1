/*
 * Opens the assessment flow for the conversation's visit and, when a patient submits a result,
 * records a submit click with the star rating added to the patient tracking parameters. execute
 * returns true right away and never calls the plugin callback.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;

import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.ConsultSdk;
import com.briretec.consult.callback.ResponseCallback;
import com.briretec.consult.data.ConversationInfoVO;
import com.briretec.consult.utils.UTHelperUtils;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentSubmitPlugin extends BasePagePlugin {
    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);
        // Declared final so the assessment callback can read it later.
        final ConversationInfoVO convInfo = (ConversationInfoVO) params.getSerializable("conversationInfo");
        ConsultSdk.startAssess(mContext, convInfo.originData.visitId, new ResponseCallback() {
            @Override
            public void onResult(int errorCode, JSONObject params) {
                // Only results in the patient role that carry data are tracked; a result without
                // an integer starValue throws JSONException, which is printed and drops the
                // record.
                if (ConsultSdk.isPatientRole() && convInfo != null && params != null) {
                    try {
                        int starValue = params.getInt("starValue");

                        Map<String,String> utParams = UTHelperUtils.getPatientUTParamsFromConv(convInfo);
                        utParams.put("starValue",String.valueOf(starValue));

                        UTUtils.viewClick((BaseActivity) mContext, "im_service_assess_submit_clk", "service_assess", "submit", utParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return true;
    }
}
