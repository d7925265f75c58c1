/*
 * Builds the conference-management remote calls and sends each one through the inherited
 * startRequest. Every public method sets an API name, version "1.0" and NEED_ECODE=true on a
 * request object, adds its data parameters as strings, and passes the class the response should be
 * parsed into. createConference, updateConference and joinRoomRegister write onto the caller's
 * AHConferenceInfo, so reusing one instance overwrites its API name on each call. The other
 * methods build a fresh DianApiInData per call. The caller's requestId is passed through
 * unchanged, and the RemoteRequest that startRequest returns is handed back.
 */
package com.briretec.rtc.core.rtc.bussiness;

import com.alibaba.fastjson.JSON;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceDetailOutData;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceListOutData;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;

import java.util.Arrays;
import java.util.Map;

/**
 * Extends AHRtcBussiness, so the room calls and the logging startRequest override defined there
 * also apply to these conference calls.
 */
public class AHConferenceBusiness extends AHRtcBussiness
{
    /**
     * Each constant is the remote API name one method below sends; the version sent with all of
     * them is "1.0".
     */
    public static final String API_CREATE_ROOM_REGISTER = "mtop.briretec.common.rtc.room.createroomregister";
    public static final String API_UPDATE_MEETING_ROOM = "mtop.briretec.common.rtc.meeting.updatemeeting";
    public static final String API_GET_MEETING_LIST = "mtop.briretec.common.rtc.meeting.meetinglist.get";
    public static final String API_JOIN_ROOM_REGISTER = "mtop.briretec.common.rtc.room.joinroomregister";
    public static final String API_JOIN_ROOM_PASSPORT = "mtop.briretec.common.rtc.room.joinroompassport";
    public static final String API_GET_MEMBER_LIST = "mtop.briretec.common.rtc.meeting.getmeetingmemberlist";
    public static final String API_GET_MEETING_DETAIL = "mtop.briretec.common.rtc.meeting.getmeetingdetailinfo";
    public static final String API_GET_MEETING_DETAIL_BY_PWD = "mtop.briretec.common.rtc.meeting.getmeetingdetailinfobypassport";
    public static final String API_CANCEL_MEETING = "mtop.briretec.common.rtc.meeting.cancelmeeting";
    public static final String API_MUTE_SOME_ONE = "mtop.briretec.common.rtc.meeting.muteone";
    public static final String API_MUTE_ALL = "mtop.briretec.common.rtc.meeting.muteall";
    public static final String API_GET_DOCTOR_INFO_LIST = "mtop.briretec.common.rtc.meeting.getdoctorinfolist";
    public static final String API_ADD_SPEAK_TIME = "mtop.briretec.common.rtc.meeting.addspeaktime";
    public static final String API_NOTIFY_NOT_ATTENDEE = "mtop.briretec.common.rtc.meeting.meetingnotifynotattendee";

    /**
     * Only the header fields are set here; the conference fields must already be filled in on
     * param, and the reply is parsed as AHConferenceOutData.
     */
    public RemoteRequest createConference(int requestId, AHConferenceInfo param, RequestListener listener)
    {
        param.setAPI_NAME(API_CREATE_ROOM_REGISTER);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);
        return startRequest(param, AHConferenceOutData.class, requestId, param, listener);
    }

    public RemoteRequest updateConference(int requestId, AHConferenceInfo param, RequestListener listener)
    {
        param.setAPI_NAME(API_UPDATE_MEETING_ROOM);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);
        return startRequest(param, AHConferenceOutData.class, requestId, param, listener);
    }

    /**
     * All parameters are sent as strings. For example, pageNum 2, pageSize 20, conferenceStatus
     * {1, 3} and order 0 give pageNumber "2", pageSize "20", statusList "[1, 3]" and sort "0".
     */
    public RemoteRequest getMeetingList(int requestId, int pageNum, int pageSize, Long startTime, Long endTime,
                                               int[] conferenceStatus, int order, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_MEETING_LIST);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        // The same fixed roomTypeName and sourceName pair is sent by the list, passport-join,
        // member-list, detail and cancel calls.
        param.addDataParam("roomTypeName", "doctor_edu");
        param.addDataParam("sourceName", "ALIYUN");
        param.addDataParam("pageNumber", String.valueOf(pageNum));
        param.addDataParam("pageSize", String.valueOf(pageSize));
        // startTime and endTime are boxed Long values, so a null one goes through
        // String.valueOf(Object) and is sent as the text "null" rather than omitted.
        param.addDataParam("startTime", String.valueOf(startTime));
        param.addDataParam("endTime", String.valueOf(endTime));
        // Arrays.toString gives the bracketed, comma-and-space form "[a, b]", and the text "null"
        // for a null array.
        param.addDataParam("statusList", Arrays.toString(conferenceStatus));
        param.addDataParam("sort", String.valueOf(order));

        return startRequest(param, AHConferenceListOutData.class, requestId, param, listener);
    }

    /**
     * There is no listener argument, so the shorter startRequest overload is used;
     * joinRoomPassport does the same.
     */
    public RemoteRequest joinRoomRegister(int requestId, AHConferenceInfo param)
    {
        param.setAPI_NAME(API_JOIN_ROOM_REGISTER);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);
        return startRequest(param, AHConferenceOutData.class, requestId, param);
    }

    public RemoteRequest joinRoomPassport(int requestId, String pwd)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_JOIN_ROOM_PASSPORT);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomTypeName", "doctor_edu");
        param.addDataParam("sourceName", "ALIYUN");
        param.addDataParam("passport", pwd);

        return startRequest(param, AHConferenceOutData.class, requestId, param);
    }

    /**
     * memberStatus is serialized with Arrays.toString just like statusList in getMeetingList, and
     * the reply is parsed as AHConferenceMemberList.
     */
    public RemoteRequest getMemberList(int requestId, String conferenceId, int[] memberStatus, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_MEMBER_LIST);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("statusList", Arrays.toString(memberStatus));
        param.addDataParam("roomTypeName", "doctor_edu");
        param.addDataParam("sourceName", "ALIYUN");
        param.addDataParam("roomId", conferenceId);

        return startRequest(param, AHConferenceMemberList.class, requestId, param, listener);
    }

    public RemoteRequest getConferenceDetail(int requestId, String conferenceId, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_MEETING_DETAIL);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomTypeName", "doctor_edu");
        param.addDataParam("sourceName", "ALIYUN");
        param.addDataParam("roomId", conferenceId);

        return startRequest(param, AHConferenceDetailOutData.class, requestId, param, listener);
    }

    /**
     * Unlike getConferenceDetail, only the passport is sent, with no roomTypeName or sourceName.
     */
    public RemoteRequest getConferenceDetailByPwd(int requestId, String pwd, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_MEETING_DETAIL_BY_PWD);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);
        param.addDataParam("passport", pwd);

        return startRequest(param, AHConferenceDetailOutData.class, requestId, param, listener);
    }

    /**
     * closeReason is passed through as its decimal string, and the reply is parsed into a plain
     * Map.
     */
    public RemoteRequest cancelMeeting(int requestId, String conferenceId, int closeReason, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_CANCEL_MEETING);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomTypeName", "doctor_edu");
        param.addDataParam("sourceName", "ALIYUN");
        param.addDataParam("roomId", conferenceId);
        param.addDataParam("closeReason", String.valueOf(closeReason));

        return startRequest(param, Map.class, requestId, param, listener);
    }

    /**
     * The sender and receiver roles are both fixed to "doctor". Each of the three extension maps
     * is JSON-encoded and sent only when it is non-null, so a null map leaves its key out
     * entirely.
     */
    public RemoteRequest disableMic(int requestId, String conferenceId, boolean mute, String targetUid, Map<String, String> extSender, Map<String, String> extReceiver, Map<String, String> ext, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_MUTE_SOME_ONE);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomId", conferenceId);
        // The boolean is encoded as "1" for mute and "0" for unmute; disableAllMic uses the same
        // encoding.
        param.addDataParam("muteOperation", mute ? "1" : "0");
        param.addDataParam("senderRole", "doctor");
        if (null != extSender)
        {
            param.addDataParam("senderExtensions", JSON.toJSONString(extSender));
        }

        param.addDataParam("receiverUserId", targetUid);
        param.addDataParam("receiverRole", "doctor");
        if (null != extReceiver)
        {
            param.addDataParam("receiverExtensions", JSON.toJSONString(extReceiver));
        }
        if (null != ext)
        {
            param.addDataParam("extensions", JSON.toJSONString(ext));
        }

        return startRequest(param, Map.class, requestId, param, listener);
    }

    /**
     * Same as disableMic without a receiver, so it sends no receiver id, role or receiver
     * extensions.
     */
    public RemoteRequest disableAllMic(int requestId, String conferenceId, boolean mute, Map<String, String> extSender, Map<String, String> ext, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_MUTE_ALL);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomId", conferenceId);
        param.addDataParam("muteOperation", mute ? "1" : "0");
        param.addDataParam("senderRole", "doctor");
        if (null != extSender)
        {
            param.addDataParam("senderExtensions", JSON.toJSONString(extSender));
        }
        if (null != ext)
        {
            param.addDataParam("extensions", JSON.toJSONString(ext));
        }

        return startRequest(param, Map.class, requestId, param, listener);
    }

    /**
     * The ids are joined by Arrays.toString without quotes, so {"u1","u2"} is sent as "[u1, u2]".
     * The reply reuses AHConferenceMemberList.
     */
    public RemoteRequest queryDoctorInfoList(int requestId, String[] users, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_DOCTOR_INFO_LIST);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("userIdList", Arrays.toString(users));

        return startRequest(param, AHConferenceMemberList.class, requestId, param, listener);
    }

    /**
     * showTime is sent as incrementTime in its decimal form; for example, 300 becomes "300".
     */
    public RemoteRequest addSpeakTime(int requestId, String roomId, long showTime, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_ADD_SPEAK_TIME);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomId", roomId);
        param.addDataParam("incrementTime", String.valueOf(showTime));

        return startRequest(param, Map.class, requestId, param, listener);
    }

    /**
     * Only the roomId is sent, and the reply is parsed into a plain Map.
     */
    public RemoteRequest notifyNotAttendee(int requestId, String roomId, RequestListener listener)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_NOTIFY_NOT_ATTENDEE);
        param.setVERSION("1.0");
        param.setNEED_ECODE(true);

        param.addDataParam("roomId", roomId);
        return startRequest(param, Map.class, requestId, param, listener);
    }
}
