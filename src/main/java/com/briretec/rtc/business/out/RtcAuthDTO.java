/*
 * Holds the room data returned by registration and maps it onto the RTC engine's auth info object.
 */
package com.briretec.rtc.business.out;

import com.alivc.rtc.AliRtcAuthInfo;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RtcAuthDTO implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    public RtcRoomTypeDTO roomTypeDTO;

    /**
     * Returns null when no roomTypeDTO was received; otherwise copies sourceKey as app id and
     * roomId as channel id, plus token, gslb, nonce and timestamp unchanged.
     */
    public AliRtcAuthInfo convertToRTCAuthInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliRtcAuthInfo) ipChange.ipc$dispatch("convertToRTCAuthInfo.()Lcom/alivc/rtc/AliRtcAuthInfo;", new Object[]{this});
        }
        if (this.roomTypeDTO == null) {
            return null;
        }
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppId(this.roomTypeDTO.sourceKey);
        authInfo.setToken(this.roomTypeDTO.token);
        authInfo.setChannelId(this.roomTypeDTO.roomId);
        authInfo.setGslb(this.roomTypeDTO.gslb);
        authInfo.setNonce(this.roomTypeDTO.nonce);
        authInfo.setTimestamp(this.roomTypeDTO.timestamp);
        return authInfo;
    }
}
