/*
 * Builds flat string maps of a consultation's identifiers. buildVisitParams uses camelCase keys,
 * while buildOrderParams uses snake_case keys for most fields, so consumers must read the matching
 * set. A null conversation yields a new empty map.
 */
package com.briretec.consult.util;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;

import java.util.HashMap;
import java.util.Map;

/**
 * @coms 问诊信息参数构建
 */
public class ConversationParams {

    /**
     * 构建问诊兼容字段
     */
    public static Map<String, String> buildVisitParams(ConversationInfoVO cvs){
        if(cvs == null){
            return new HashMap<>();
        }
        Map<String, String> extParams = new HashMap<>();
        // originData is read directly, so it must be non-null whenever cvs is.
        extParams.put("visitId",cvs.originData.visitId);
        extParams.put("patientId",cvs.getPatientId());
        extParams.put("userId",ConsultSdk.getCurrentUid());
        extParams.put("categoryCode",cvs.getCategotyCode());
        extParams.put("sessionId",cvs.getSessionId());
        return extParams;
    }

    /**
     * 构建订单信息兼容字段
     */
    public static Map<String, String> buildOrderParams(ConversationInfoVO cvs){
        if(cvs == null){
            return new HashMap<>();
        }
        Map<String, String> extParams = new HashMap<>();
        extParams.put("order_id",cvs.originData.orderId);
        extParams.put("visit_id",cvs.originData.visitId);
        // The user id comes from the current SDK login, not from cvs.
        extParams.put("user_id",ConsultSdk.getCurrentUid());
        extParams.put("categoryCode",cvs.getCategotyCode());
        extParams.put("sessionId",cvs.getSessionId());
        extParams.put("doctor_id", cvs.getDoctorId());
        extParams.put("hospital_id", cvs.getHospitalId());
        return extParams;
    }
}
