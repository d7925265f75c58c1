/*
 * Room list response: the rooms plus a separate long count.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.ArrayList;

public class AHRtcRoomInfoList extends DianApiInData {
    public ArrayList<AHRtcRoomInfoOutData> roomList;
    public long roomCount;
}
