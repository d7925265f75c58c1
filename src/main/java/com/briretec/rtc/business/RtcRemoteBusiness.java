/*
 * Builds three remote API calls and hands each to the base class's startRequest. Each call sets an
 * API name, version "1.0" and the ECODE flag. It also passes the class the response is parsed into
 * and a distinct integer: 8, 101 or 102.
 */
package com.briretec.rtc.business;

import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.business.out.CallIsLimitedOutData;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.business.out.RtcRoomTypeListDTO;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class RtcRemoteBusiness extends BaseRemoteBusiness {

    /**
     * The caller's RtcAuthInData is changed in place: its API name, version and ECODE flag are
     * overwritten, so reusing the same object for another API means setting them again. The
     * response is parsed as RtcRoomTypeListDTO.
     */
    public RemoteRequest queryRoom(RtcAuthInData inData) {
        inData.setAPI_NAME("mtop.briretec.common.rtc.room.queryroom");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        return startRequest(inData, RtcRoomTypeListDTO.class, 8, inData);
    }

    /**
     * The visitId argument is sent under the key "outerId", and the reply is parsed into
     * CallIsLimitedOutData.
     */
    public RemoteRequest getRedialStatus(String visitId, String doctorId, String uiend) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.alidoc.serviceful.quickvoice.getRedialStatus");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("outerId", visitId);
        inData.addDataParam("doctorId", doctorId);
        inData.addDataParam("uiend", uiend);
        return startRequest(inData, CallIsLimitedOutData.class, 101, inData);
    }

    /**
     * Only the doctor id is sent, and the reply is parsed into DoctorInfoData.
     */
    public RemoteRequest getRedialDoctor(String doctorId) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.alidoc.serviceful.quickvoice.getRedialDoctor");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);
        inData.addDataParam("doctorId", doctorId);
        return startRequest(inData, DoctorInfoData.class, 102, inData);
    }

}
