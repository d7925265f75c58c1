/*
 * Builds the meeting's remote API calls: doctor search, contact list, closing a meeting and
 * reporting online time. Each method fills a fresh DianApiInData with an API name, version 1.0 and
 * NEED_ECODE set to true. It then adds its own data parameters as strings. Finally it hands the
 * request to the inherited startRequest, together with the class the reply is read into, the
 * caller's reqId and its listener. No state is kept between calls, and each method returns the
 * RemoteRequest that startRequest gives back.
 */
package com.briretec.meeting.business;

import com.briretec.meeting.business.out.ContractRelationListDTO;
import com.briretec.meeting.business.out.DoctorResultDTO;
import com.briretec.meeting.business.out.MtopResultDTO;
import com.briretec.rtc.core.rtc.bussiness.AHRtcBussiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

public class MeetingApiBusiness extends AHRtcBussiness {

    /**
     * 搜索医生
     *
     * @param keyword  搜索关键词
     */
    public RemoteRequest searchDoctor(int reqId, String keyword, RequestListener listener) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.search.doctor.meeting.search");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);

        inData.addDataParam("keyword", keyword);
        inData.addDataParam("pageNo", "1");
        inData.addDataParam("pageSize", "100");

        // Only page 1 with a page size of 100 is asked for, so a keyword with more than 100
        // matching doctors yields just the first 100.
        return startRequest(inData, DoctorResultDTO.class, reqId, inData, listener);
    }

    /**
     * 联系人列表
     */
    public RemoteRequest queryContactRelationList(int reqId, RequestListener listener) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.meeting.querycontactrelationlist");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);

        inData.addDataParam("pageNumber", "1");
        inData.addDataParam("domain", "ALIDOC");
        inData.addDataParam("bizType", "doctor_edu");
        // A single page of up to 5000 entries is requested, so the whole contact list normally
        // arrives in one reply.
        inData.addDataParam("pageSize", "5000");

        return startRequest(inData, ContractRelationListDTO.class, reqId, inData, listener);
    }

    /**
     * 关闭会议
     *
     * @param roomId   房间号
     */
    public RemoteRequest cancelMeeting(int reqId, String roomId, RequestListener listener) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.meeting.cancelmeeting");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);

        // The close reason is the same fixed "201" on every call; callers only choose the room.
        inData.addDataParam("closeReason", "201");
        inData.addDataParam("roomId", roomId);
        return startRequest(inData, MtopResultDTO.class, reqId, inData, listener);
    }

    /***
     * 上报在线时长
     * @param roomId
     * 房间号
     * @param incrementTime
     * 在线累积时间
     */
    public RemoteRequest addOnlineTime(int reqId, String roomId, long incrementTime,
                                       RequestListener listener) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME("mtop.briretec.common.rtc.meeting.addonlinetime");
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(true);

        inData.addDataParam("roomId", roomId);
        // The increment goes out as a decimal string, e.g. 90000 becomes "90000", and the reply is
        // read only as a raw Map.
        inData.addDataParam("incrementTime", String.valueOf(incrementTime));
        return startRequest(inData, Map.class, reqId, inData, listener);
    }



}
