/*
 * Response carrying a meeting record and a room-type record. The converters build RTC engine auth
 * info from the room-type record and return the meeting record with that auth attached.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomConfig;
import com.alivc.rtc.AliRtcAuthInfo;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AHConferenceOutData implements Serializable, IMTOPDataObject {
    public AHConferenceInfo meetingDTO;
    public AHConferenceInfo roomTypeDTO;

    /**
     * Returns null when roomTypeDTO is null. Otherwise it copies the room-type record's key,
     * token, room id, gslb, nonce and timestamp, and uses the app key as the user id.
     */
    public AliRtcAuthInfo convertToRTCAuthInfo() {
        AliRtcAuthInfo authInfo = null;
        if (roomTypeDTO != null) {
            authInfo = new AliRtcAuthInfo();
            authInfo.setAppId(roomTypeDTO.sourceKey);
            authInfo.setToken(roomTypeDTO.token);
            authInfo.setChannelId(roomTypeDTO.roomId);
            authInfo.setGslb(roomTypeDTO.gslb);
            authInfo.setNonce(roomTypeDTO.nonce);
            authInfo.setTimestamp(roomTypeDTO.timestamp);
            authInfo.setUserId(AppInfoHelper.getAppKey());
        }
        return authInfo;
    }

    public AHConferenceInfo convertToRoomInfo() {
        // Falls back to the room-type record, so the returned object can be roomTypeDTO itself.
        if (meetingDTO == null) {
            meetingDTO = roomTypeDTO;
        }
        // Edits the shared config in place: the visitor join way becomes passport, and the meeting
        // passport becomes attendeePw.
        if (meetingDTO.roomConfig != null) {
            meetingDTO.roomConfig.visitorJoinWay = AHRtcRoomConfig.JoinWay.PASSPORT;
            meetingDTO.roomConfig.attendeePw = meetingDTO.passport;
        }
        meetingDTO.aliRtcAuthInfo = convertToRTCAuthInfo();
        return meetingDTO;
    }
}
