/*
 * WindVane JS bridge handler for the sendBenefitCard call. It closes the activities stacked above
 * the doctor chat screen and posts an Intent on the default EventBus carrying the sessionId and
 * the raw JSON params. Any other action name returns false, so the bridge sees it as unhandled.
 * Params that parse to null still return true, but nothing is posted.
 */
package com.briretec.consult.action;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.activitystack.ActivityStack;
import de.greenrobot.event.EventBus;

public class BenefitCardPlugin extends WVApiPlugin {
    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("sendBenefitCard".equals(action)) {
            JSONObject jsonObject = JSONObject.parseObject(params);
            if (jsonObject != null) {
                String sessionId = jsonObject.getString("sessionId");
                ActivityStack.getInstance().finishActivitiesAbove("com.briretec.consult.activity.DoctorConsultChatActivity");
                Intent intent = new Intent();
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("action", "sendBenefitCard");
                // The whole params string is forwarded, not just the parsed sessionId.
                intent.putExtra("benefitCard", params);
                EventBus.getDefault().post(intent);
            }
            return true;
        }
        return false;
    }
}
