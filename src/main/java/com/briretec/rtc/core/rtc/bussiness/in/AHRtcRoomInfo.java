/*
 * Room info extended with RTC engine auth info, invitee and disabled-user lists, and a remote user
 * id.
 */
package com.briretec.rtc.core.rtc.bussiness.in;

import com.briretec.rtccore.bean.AHRoomInfo;
import com.briretec.rtccore.bean.AHRtcUser;
import com.alivc.rtc.AliRtcAuthInfo;

import java.util.List;

public class AHRtcRoomInfo extends AHRoomInfo {
    public AliRtcAuthInfo aliRtcAuthInfo;
    public List<AHRtcUser> inviteeList;
    public List<AHRtcUser> disableUserList;
    public String remoteUserId;
}
