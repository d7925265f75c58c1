/*
 * Carries a call's extension fields and converts them to and from JSON with fastjson.
 * RtcActionInfo nests it as a string and also flattens its public fields by reflection, so a new
 * public field shows up in both outputs.
 */
package com.briretec.rtc.bean;

import com.alibaba.fastjson.JSON;
import com.briretec.client.base.BaseDO;

public class RtcExtentionInfo implements BaseDO {

    public String patientId;
    public String doctorId;
    public String sessionId;
    public String orderId;
    /**
     * Being an int, callType reads as 0 when the JSON omits it.
     */
    public int callType;
    public String uiend;
    public String categoryCode;
    public String visitId;

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    public static RtcExtentionInfo parseFromJsonString(String jsonString) {
        return JSON.parseObject(jsonString, RtcExtentionInfo.class);
    }
}
