/*
 * Holds consult-read request values in public String fields; each is null until assigned except
 * rsType.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultReadInData extends DianApiInData{

    public String clientSubUserId;
    /**
     * 用户id
     */
    public String serverUserId;
    /**
     * Preset value, sent unless a caller overwrites the field.
     */
    public String rsType = "2";
    /**
     * 会话Id
     */
    public  String sessionId;
    /**
     * 合并标识
     */
    public String mergeType;
}
