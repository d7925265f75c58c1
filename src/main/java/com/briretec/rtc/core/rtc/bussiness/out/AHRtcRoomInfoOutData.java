/*
 * One room entry: id, token, numeric status, conversation id and a string map of extensions.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

public class AHRtcRoomInfoOutData extends DianApiInData {

    public String roomId;
    public String roomToken;
    public int roomStatus;
    public String conversationId;
    public Map<String, String> extensions;
}
