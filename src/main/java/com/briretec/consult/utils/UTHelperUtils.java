/*
 * Builds flat string maps of conversation fields plus the current SDK user id, one shape for the
 * doctor side and one for the patient side. The two shapes spell shared values differently, such
 * as visitId versus visit_id. A null conversation yields a new empty map.
 */
package com.briretec.consult.utils;

import com.briretec.consult.ConsultSdk;
import com.briretec.consult.data.ConversationInfoVO;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class UTHelperUtils {
    public static transient IpChange $ipChange;

    public static Map<String, String> getDoctorUTParamsFromConv(ConversationInfoVO baseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (Map<String, String>) ipChange.ipc$dispatch("getDoctorUTParamsFromConv.(Lcom/briretec/consult/data/ConversationInfoVO;)Ljava/util/Map;", new Object[]{baseInfo});
        if (baseInfo == null)
            return new HashMap<String, String>();
        Map<String, String> map = new HashMap<String, String>();
        // Requires originData to be non-null; only a null baseInfo is handled, and a null
        // originData throws here.
        map.put("visitId", baseInfo.originData.visitId);
        map.put("patientId", baseInfo.getPatientId());
        map.put("userId", ConsultSdk.getCurrentUid());
        map.put("categoryCode", baseInfo.getCategotyCode());
        map.put("sessionId", baseInfo.getSessionId());
        return map;
    }

    public static Map<String, String> getPatientUTParamsFromConv(ConversationInfoVO baseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
            return (Map<String, String>) ipChange.ipc$dispatch("getPatientUTParamsFromConv.(Lcom/briretec/consult/data/ConversationInfoVO;)Ljava/util/Map;", new Object[]{baseInfo});
        if (baseInfo == null)
            return new HashMap<String, String>();
        // Ids use snake_case keys here, while categoryCode and sessionId keep the same keys as the
        // doctor map; this map also adds order, doctor and hospital ids.
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", baseInfo.originData.orderId);
        map.put("visit_id", baseInfo.originData.visitId);
        map.put("user_id", ConsultSdk.getCurrentUid());
        map.put("categoryCode", baseInfo.getCategotyCode());
        map.put("sessionId", baseInfo.getSessionId());
        map.put("doctor_id", baseInfo.getDoctorId());
        map.put("hospital_id", baseInfo.getHospitalId());
        return map;
    }
}
