/*
 * Builds and sends remote API requests for real-time call rooms and for two doctor-call lookups,
 * all through the inherited startRequest. Each public method stamps an input object with an API
 * name, version "1.0" and NEED_ECODE true. It then passes that object with an expected response
 * class and an integer request type. The five room state changes share updateRoomState, while the
 * two lookups build a fresh DianApiInData filled with data params.
 */
package com.briretec.rtc.business;

import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.business.out.CallIsLimitedOutData;
import com.briretec.rtc.business.out.DoctorInfoData;
import com.briretec.rtc.business.out.RtcAuthDTO;
import com.briretec.rtc.business.out.RtcRoomTypeDTO;
import com.briretec.rtc.business.out.RtcRoomTypeListDTO;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.DianRemoteBusinessExt;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class RtcInfoBusiness extends DianRemoteBusinessExt {
    /**
     * Static hook checked at the start of every method: when it is null the local body runs; when
     * it is set, the method forwards its signature string and arguments to it and returns that
     * result instead.
     */
    public static transient IpChange $ipChange;
    /**
     * API names for each remote call; several methods below pass the same string as a literal
     * rather than the constant, so a change here does not reach them.
     */
    public static final String API_GET_CALL_IS_LIMITED = "mtop.briretec.alidoc.serviceful.quickvoice.getRedialStatus";
    public static final String API_GET_DOCTOR_SIMPLE_INFO = "mtop.briretec.alidoc.serviceful.quickvoice.getRedialDoctor";
    public static final String API_QUERY_RTC_REGISTER = "mtop.briretec.common.rtc.room.register";
    public static final String API_QUERY_RTC_ROOM_CLOSE = "mtop.briretec.common.rtc.room.closeroom";
    public static final String API_QUERY_RTC_ROOM_CREATE = "mtop.briretec.common.rtc.room.createroom";
    public static final String API_QUERY_RTC_ROOM_GET = "mtop.briretec.common.rtc.room.getroom";
    public static final String API_QUERY_RTC_ROOM_INVITE = "mtop.briretec.common.rtc.room.invitejoinroom";
    public static final String API_QUERY_RTC_ROOM_JOIN = "mtop.briretec.common.rtc.room.joinroom";
    public static final String API_QUERY_RTC_ROOM_LEAVE = "mtop.briretec.common.rtc.room.leaveroom";
    public static final String API_QUERY_RTC_ROOM_QUERY = "mtop.briretec.common.rtc.room.queryroom";
    public static final String API_QUERY_RTC_ROOM_REFUSEJOIN = "mtop.briretec.common.rtc.room.refusejoinroom";
    /**
     * Request type codes passed to startRequest with each API; the two lookup codes sit at 101 and
     * 102, apart from the room codes 1 to 9.
     */
    public static final int REQUEST_TYPE_GET_CALL_IS_LIMITED = 101;
    public static final int REQUEST_TYPE_GET_DOCTOR_SIMPLE_INFO = 102;
    public static final int REQUEST_TYPE_RTC_REGISTER = 1;
    public static final int REQUEST_TYPE_RTC_ROOM_CLOSE = 6;
    public static final int REQUEST_TYPE_RTC_ROOM_CREATE = 2;
    public static final int REQUEST_TYPE_RTC_ROOM_GET = 9;
    public static final int REQUEST_TYPE_RTC_ROOM_INVITE = 4;
    public static final int REQUEST_TYPE_RTC_ROOM_JOIN = 3;
    public static final int REQUEST_TYPE_RTC_ROOM_LEAVE = 5;
    public static final int REQUEST_TYPE_RTC_ROOM_QUERY = 8;
    public static final int REQUEST_TYPE_RTC_ROOM_REFUSEJOIN = 7;

    /**
     * Binds the business object to the application obtained from GlobalConfig, so it can be
     * created without a context argument.
     */
    public RtcInfoBusiness() {
        super(GlobalConfig.getApplication());
    }

    /**
     * Registers for a room and expects an RtcAuthDTO back, which convertToRTCAuthInfo can turn
     * into engine auth info. The caller's object is changed in place, so any API name it held
     * before is overwritten.
     */
    public RemoteBusiness register(RtcAuthInData rtcAuthInData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("register.(Lcom/briretec/rtc/business/in/RtcAuthInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcAuthInData});
        }
        rtcAuthInData.setAPI_NAME("mtop.briretec.common.rtc.room.register");
        rtcAuthInData.setVERSION("1.0");
        rtcAuthInData.setNEED_ECODE(true);
        // Request type 1 equals REQUEST_TYPE_RTC_REGISTER; the same input object is passed again
        // as the last argument.
        return startRequest(rtcAuthInData, RtcAuthDTO.class, 1, rtcAuthInData);
    }

    public RemoteBusiness refuseJoin(RtcAuthInData rtcAuthInData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("refuseJoin.(Lcom/briretec/rtc/business/in/RtcAuthInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcAuthInData});
        }
        rtcAuthInData.setAPI_NAME("mtop.briretec.common.rtc.room.refusejoinroom");
        rtcAuthInData.setVERSION("1.0");
        rtcAuthInData.setNEED_ECODE(true);
        // A null response class means no typed result is requested; type 7 equals
        // REQUEST_TYPE_RTC_ROOM_REFUSEJOIN.
        return startRequest(rtcAuthInData, (Class) null, 7, rtcAuthInData);
    }

    /**
     * Create, join, invite, leave and close differ only in the code and name they hand to
     * updateRoomState: 2, 3, 4, 5 and 6 in that order.
     */
    public RemoteBusiness createRoom(RtcRoomTypeDTO rtcRoomTypeDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("createRoom.(Lcom/briretec/rtc/business/out/RtcRoomTypeDTO;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcRoomTypeDTO});
        }
        return updateRoomState(rtcRoomTypeDTO, 2, "mtop.briretec.common.rtc.room.createroom");
    }

    public RemoteBusiness joinRoom(RtcRoomTypeDTO rtcRoomTypeDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("joinRoom.(Lcom/briretec/rtc/business/out/RtcRoomTypeDTO;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcRoomTypeDTO});
        }
        return updateRoomState(rtcRoomTypeDTO, 3, "mtop.briretec.common.rtc.room.joinroom");
    }

    public RemoteBusiness invateJoinRoom(RtcRoomTypeDTO rtcRoomTypeDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("invateJoinRoom.(Lcom/briretec/rtc/business/out/RtcRoomTypeDTO;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcRoomTypeDTO});
        }
        return updateRoomState(rtcRoomTypeDTO, 4, "mtop.briretec.common.rtc.room.invitejoinroom");
    }

    public RemoteBusiness leaveRoom(RtcRoomTypeDTO rtcRoomTypeDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("leaveRoom.(Lcom/briretec/rtc/business/out/RtcRoomTypeDTO;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcRoomTypeDTO});
        }
        return updateRoomState(rtcRoomTypeDTO, 5, "mtop.briretec.common.rtc.room.leaveroom");
    }

    public RemoteBusiness closeRoom(RtcRoomTypeDTO rtcRoomTypeDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("closeRoom.(Lcom/briretec/rtc/business/out/RtcRoomTypeDTO;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcRoomTypeDTO});
        }
        return updateRoomState(rtcRoomTypeDTO, 6, "mtop.briretec.common.rtc.room.closeroom");
    }

    /**
     * Shared path for room state changes: stamps the room DTO itself with the given API name, so
     * the DTO doubles as the request body, and sends it with no response class. requestCode and
     * requestName must be a matching pair from the constants above, for example 5 with the
     * leaveroom name.
     */
    private RemoteBusiness updateRoomState(RtcRoomTypeDTO rtcRoomTypeDTO, int requestCode, String requestName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("updateRoomState.(Lcom/briretec/rtc/business/out/RtcRoomTypeDTO;ILjava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcRoomTypeDTO, Integer.valueOf(requestCode), requestName});
        }
        rtcRoomTypeDTO.setAPI_NAME(requestName);
        rtcRoomTypeDTO.setVERSION("1.0");
        rtcRoomTypeDTO.setNEED_ECODE(true);
        return startRequest(rtcRoomTypeDTO, (Class) null, requestCode, rtcRoomTypeDTO);
    }

    /**
     * Lists rooms, parsed as RtcRoomTypeListDTO under type 8, whereas getRoom below fetches a
     * single RtcRoomTypeDTO under type 9.
     */
    public RemoteBusiness queryRoom(RtcAuthInData rtcAuthInData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("queryRoom.(Lcom/briretec/rtc/business/in/RtcAuthInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcAuthInData});
        }
        rtcAuthInData.setAPI_NAME("mtop.briretec.common.rtc.room.queryroom");
        rtcAuthInData.setVERSION("1.0");
        rtcAuthInData.setNEED_ECODE(true);
        return startRequest(rtcAuthInData, RtcRoomTypeListDTO.class, 8, rtcAuthInData);
    }

    public RemoteBusiness getRoom(RtcAuthInData rtcAuthInData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("getRoom.(Lcom/briretec/rtc/business/in/RtcAuthInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, rtcAuthInData});
        }
        rtcAuthInData.setAPI_NAME("mtop.briretec.common.rtc.room.getroom");
        rtcAuthInData.setVERSION("1.0");
        rtcAuthInData.setNEED_ECODE(true);
        return startRequest(rtcAuthInData, RtcRoomTypeDTO.class, 9, rtcAuthInData);
    }

    /**
     * Unlike the room calls, this builds its own DianApiInData, so callers pass only the three
     * string values; each is added as a data param under its own name.
     */
    public RemoteBusiness fetchCallIsLimited(String outerId, String doctorId, String uiend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("fetchCallIsLimited.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, outerId, doctorId, uiend});
        }
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_GET_CALL_IS_LIMITED);
        dianApiInData.setVERSION("1.0");
        dianApiInData.setNEED_ECODE(true);
        dianApiInData.addDataParam("outerId", outerId);
        dianApiInData.addDataParam("doctorId", doctorId);
        dianApiInData.addDataParam("uiend", uiend);
        // Uses the named constants, so editing API_GET_CALL_IS_LIMITED or
        // REQUEST_TYPE_GET_CALL_IS_LIMITED changes this request too.
        return startRequest(dianApiInData, CallIsLimitedOutData.class, REQUEST_TYPE_GET_CALL_IS_LIMITED, dianApiInData);
    }

    /**
     * Looks up a doctor by id alone, with the reply parsed as DoctorInfoData under type 102.
     */
    public RemoteBusiness getDoctorSimpleInfo(String doctorId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("getDoctorSimpleInfo.(Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[]{this, doctorId});
        }
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_GET_DOCTOR_SIMPLE_INFO);
        dianApiInData.setVERSION("1.0");
        dianApiInData.setNEED_ECODE(true);
        dianApiInData.addDataParam("doctorId", doctorId);
        return startRequest(dianApiInData, DoctorInfoData.class, REQUEST_TYPE_GET_DOCTOR_SIMPLE_INFO, dianApiInData);
    }
}
