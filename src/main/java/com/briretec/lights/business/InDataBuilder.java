package com.briretec.lights.business;

import com.alibaba.fastjson.JSON;
import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.lights.business.in.LightsCommonInData;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

/**
 * Builds the request of a gateway api from its name and parameters; values are sent as text and
 * null values are left out.
 */
public class InDataBuilder {

    public static DianApiInData build(Map<String, Object> params, String apiName) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(apiName);
        inData.setVERSION("1.0");
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    inData.addDataParam(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return inData;
    }

    /**
     * Builds a group-chat request: the body goes out as JSON text under "mtop_body" and the
     * session user id under "pub_params"; the answer is the common status/message/data reply
     * unless the caller reads a typed one.
     */
    public static LightsCommonInData buildBody(Object body, String apiName) {
        LightsCommonInData inData = new LightsCommonInData();
        inData.setAPI_NAME(apiName);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.mtop_body = body == null ? "{}" : JSON.toJSONString(body);
        inData.pub_params = SessionInfo.getInstance().getUserId();
        return inData;
    }
}
