/*
 * Wraps a room record and builds RTC engine auth info from it, the same way AHConferenceOutData
 * does.
 */
package com.briretec.rtc.core.rtc.bussiness.out;

import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.alivc.rtc.AliRtcAuthInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AHRtcAuthDTO implements IMTOPDataObject {
    public AHRtcRoomInfo roomTypeDTO;

    /**
     * Returns null when roomTypeDTO is null. The user id comes from the app key, not from the room
     * record.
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
}
