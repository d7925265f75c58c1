/*
 * Serialises the whole argument map with fastjson into a benefitCard extra and posts it, with
 * action sendBenefitCard and the session id, as an Intent on the default EventBus.
 */
package com.taobao.selvodor.dr.flutter.bridge;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.b_2;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 权益卡类型消息. <br/>
 */
public class BenefitCardHandler implements b_2 {
    @Override
    public void a(String s, Map map) {
        String sessionId = (String) map.get("sessionId");
        Intent intent = new Intent();
        // The sessionId entry stays inside this JSON as well as being sent as its own extra below.
        intent.putExtra("benefitCard", JSONObject.toJSONString(map));
        intent.putExtra("action", "sendBenefitCard");
        intent.putExtra("sessionId", sessionId);
        EventBus.getDefault().post(intent);
    }
}
