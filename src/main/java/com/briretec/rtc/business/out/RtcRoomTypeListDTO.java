/*
 * Top-level reply of queryRoom, holding a room count and the list of RtcRoomTypeDTO entries.
 */
package com.briretec.rtc.business.out;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.ArrayList;

public class RtcRoomTypeListDTO extends DianApiInData {

    public long roomCount;

    public ArrayList<RtcRoomTypeDTO> roomList;

}
