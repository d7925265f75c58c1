/*
 * Opens a voice-consult IM session from a Flutter call by building an order record from string
 * arguments and passing it to ConsultSdk as JSON. The order gets the fixed action "call", callType
 * 0 and the stored doctor id, and the patient fields are copied into a nested PatientInfo. Any
 * exception while building or opening becomes a Flutter error; otherwise Dart receives
 * {"result":"Y"}.
 */
package com.taobao.alijk.dr.flutter;

import com.alibaba.fastjson.JSON;
import com.briretec.consult.ConsultSdk;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.dr.business.out.PatientInfo;
import com.taobao.selvodor.dr.business.out.RobOrderOutData;
import com.taobao.selvodor.plugin.PluginExecutor;
import com.taobao.selvodor.session.DoctorPrefs;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 快速语音接诊
 */
public class QuickVoiceCallHandler implements PluginExecutor {
    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result flutterResult) {
        Map<String,String> params = (Map<String, String>) methodCall.arguments();
        try {
            RobOrderOutData robOrderOutData = new RobOrderOutData();
            robOrderOutData.sessionId = params.get("sessionId");
            // visitId and age arrive as strings and are parsed, so "1024" becomes 1024. A missing
            // or non-numeric value throws NumberFormatException, which the catch below turns into
            // an error, and no IM is opened.
            robOrderOutData.visitId = Long.parseLong((String) params.get("visitId"));
            robOrderOutData.orderId = params.get("orderId");
            robOrderOutData.uiend = params.get("uiend");
            robOrderOutData.action = "call";
            robOrderOutData.categoryCode = params.get("categoryCode");
            robOrderOutData.doctorId = DoctorPrefs.getInstance().getDoctorId();
            robOrderOutData.callType = 0;
            PatientInfo patientInfo = new PatientInfo();
            patientInfo.patientId = params.get("patientId");
            patientInfo.picUrl = params.get("picUrl");
            patientInfo.name = params.get("name");
            patientInfo.userId = params.get("userId");
            patientInfo.gender = params.get("gender");
            patientInfo.age = Integer.parseInt((String) params.get("age"));
            patientInfo.diseaseDesc = params.get("diseaseDesc");
            robOrderOutData.patientInfo = patientInfo;
            // The session id is passed both on its own and inside the JSON of the whole order. The
            // IM screen opens on FlutterBoost's current activity.
            ConsultSdk.openConsultIM(FlutterBoost.instance().currentActivity(), robOrderOutData.sessionId, JSON.toJSONString(robOrderOutData));
            HashMap resultMap = new HashMap();
            resultMap.put("result", "Y");
            flutterResult.success(resultMap);
        }catch (Exception e){
            // The error code is a fixed label, and the message is the exception's message, which
            // can be null.
            flutterResult.error("QuickVoiceCallAgain error", e.getMessage(), null);
        }

        return flutterResult;
    }
}
