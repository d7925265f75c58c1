/*
 * Rebuilds a consult order from Flutter arguments and reopens its IM session to call again. Order
 * fields and patient details are copied from the argument map into RobOrderOutData and
 * PatientInfo, serialized with fastjson, and passed with the session id to
 * ConsultSDK.openConsultIM on the current activity. Any exception while building or opening is
 * reported as an error; otherwise the result is {"result": "Y"}.
 */
package com.taobao.selvodor.dr.flutter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.ConsultSDK;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.bridge.executor.IPluginExecutor;
import com.taobao.selvodor.dr.business.out.PatientInfo;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.selvodor.storage.DoctorStorage;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class QuickVoiceCallAgainExecutor implements IPluginExecutor {

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> paraMap = (Map<String, Object>) methodCall.arguments();
        try {
            RobOrderOutData data = new RobOrderOutData();
            data.sessionId = (String) paraMap.get("sessionId");
            // visitId arrives as a string and has to parse as a long; null or non-numeric text
            // throws and lands in the catch.
            data.visitId = Long.parseLong((String) paraMap.get("visitId"));
            data.orderId = (String) paraMap.get("orderId");
            data.uiend = (String) paraMap.get("uiend");
            // action and callType are fixed here rather than read from the arguments.
            data.action = "call";
            data.categoryCode = (String) paraMap.get("categoryCode");
            data.doctorId = DoctorStorage.getInstance().getDoctorId();
            data.callType = 0;

            PatientInfo patientInfo = new PatientInfo();
            patientInfo.patientId = (String) paraMap.get("patientId");
            patientInfo.picUrl = (String) paraMap.get("picUrl");
            patientInfo.name = (String) paraMap.get("name");
            patientInfo.userId = (String) paraMap.get("userId");
            patientInfo.gender = (String) paraMap.get("gender");
            // Age is parsed the same way, so "35" becomes 35 while a missing or non-numeric age
            // aborts the whole call.
            patientInfo.age = Integer.parseInt((String) paraMap.get("age"));
            patientInfo.diseaseDesc = (String) paraMap.get("diseaseDesc");
            data.patientInfo = patientInfo;
            Context currentActivity = FlutterBoost.instance().currentActivity();
            // The whole order, patient included, travels as one JSON string, with the session id
            // also passed on its own.
            ConsultSDK.openConsultIM(currentActivity, data.sessionId, JSON.toJSONString(data));
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("result", "Y");
            result.success(resultMap);
        } catch (Exception e) {
            // Any failure above, such as a parse error or a non-String argument value, is reported
            // under this fixed code.
            result.error("QuickVoiceCallAgain error", e.getMessage(), null);
        }

        return result;
    }
}
