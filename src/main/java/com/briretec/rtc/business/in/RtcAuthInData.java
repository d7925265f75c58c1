/*
 * Request data for the room query, adding user, room and reason fields to the base request class;
 * both reason codes start at 0.
 */
package com.briretec.rtc.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class RtcAuthInData extends DianApiInData{

    public String userId;
    public String userName;
    public String roomId;
    public String sourceName;
    public String roomTypeName;

    public int closeReason = 0;
    public int leaveReason;
}
