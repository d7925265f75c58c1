/*
 * Public-field data holder for a room and one user's place in it, extending DianApiInData. It has
 * no methods, so callers read and write the fields directly.
 */
package com.briretec.rtccore.bean;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

public class AHRoomInfo extends DianApiInData {
    public String roomId;
    public String userId;
    public String id;
    public String roomTypeName;
    public String userName;
    public String role;
    public String token;
    public String gmtCreate;
    public String gmtModified;
    /**
     * Primitive, so an unset value reads 0, while the boxed roomStatus stays null.
     */
    public long timestamp;
    public String nonce;
    public String sourceName;
    public String sourceKey;
    public String appId;
    public String sourceAuthentication;
    public String sourceRoomType;
    public Integer roomStatus;
    public Map<String,String> extensions;
    public String[] gslb;
    public String joinType;
    public String ringing;
    public int leaveReason;
    public int closeReason;

}
