/*
 * Request data carrying client environment strings plus two maps, messageMap and extensions, which
 * key MessageItemDTO values by string. Either map may be left null.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

public class DinamicMessageListInData extends DianApiInData{

    public String osVersion;
    public String appVersion;
    public String domain;
    public String appName;
    public String appKey;
    public String platform;
    public Map<String, MessageItemDTO> messageMap;
    public Map<String, MessageItemDTO> extensions;
}
