package com.briretec.lights.business;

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
}
