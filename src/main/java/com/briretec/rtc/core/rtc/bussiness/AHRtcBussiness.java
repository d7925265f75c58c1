/*
 * Base class for the room call flow. It builds requests to register, create, join, invite, refuse,
 * leave, close, kick, cancel an invite and query rooms, and it overrides the base startRequest
 * variant that takes protocol and method types so that each request reaching it is logged first.
 * Most methods write the API name, version and NEED_ECODE onto the caller's AHRtcRoomInfo and
 * attach the caller's extensions map by reference, so that object keeps whatever the last call
 * set. Overloads without a requestId use the API name's hashCode, so repeated calls to one API
 * share an id. Create, join, invite, leave and close all pass through updateRoomState with version
 * "1.1" and no result class.
 */
package com.briretec.rtc.core.rtc.bussiness;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHRtcAuthDTO;
import com.briretec.rtc.core.rtc.bussiness.out.AHRtcRoomInfoList;
import com.briretec.rtc.core.rtc.bussiness.out.AHRtcRoomInfoOutData;
import com.briretec.rtccore.bean.AHRtcAttendeeInfoOutData;
import com.briretec.rtccore.bean.AHRtcUser;
import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 * 查询频道业务基类
 */
public class AHRtcBussiness extends BaseRemoteBusiness
{
    /**
     * The class name is used as the LogFacade tag for the leaveRoom warnings.
     */
    public static final String TAG = AHRtcBussiness.class.getName();

    /**
     * These are the remote API names. Their hashCode values double as default request ids, so two
     * names with the same hash would get the same id.
     */
    public static final String API_QUERY_RTC_REGISTER = "mtop.briretec.common.rtc.room.register";
    public static final String API_QUERY_RTC_ROOM_CREATE = "mtop.briretec.common.rtc.room.createroom";
    public static final String API_QUERY_RTC_ROOM_JOIN = "mtop.briretec.common.rtc.room.joinroom";
    public static final String API_QUERY_RTC_ROOM_INVITE = "mtop.briretec.common.rtc.room.invitejoinroom";
    public static final String API_QUERY_RTC_ROOM_REFUSEJOIN = "mtop.briretec.common.rtc.room.refusejoinroom";
    public static final String API_QUERY_RTC_ROOM_LEAVE = "mtop.briretec.common.rtc.room.leaveroom";
    public static final String API_QUERY_RTC_ROOM_CLOSE = "mtop.briretec.common.rtc.room.closeroom";
    public static final String API_QUERY_RTC_ROOM_QUERY = "mtop.briretec.common.rtc.room.queryroom";
    public static final String API_QUERY_RTC_ROOM_GET = "mtop.briretec.common.rtc.room.getroom";
    public static final String API_GET_ATTENDEE_INFO = "mtop.briretec.common.rtc.room.getattendeeinfos";
    public static final String API_GET_ENCRYPTED_USER_ID = "mtop.briretec.common.rtc.user.encode";
    public static final String API_CANCEL_INVITE = "mtop.briretec.common.rtc.room.cancelcall";
    public static final String API_KICK_REMOTE = "mtop.briretec.common.rtc.room.remoteleaveroom";
    public static final String API_GET_RTC_CONFIG = "mtop.briretec.common.rtc.live.rtcclientconfig";

    public AHRtcBussiness()
    {

    }

    /**
     * 获取加密的userId
     */
    public RemoteRequest getEncryptedUserId(RequestListener listener)
    {
        // This call, like getAttendeeInfo, does not set NEED_ECODE. It passes null as the result
        // class and uses the API name's hash as its request id.
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_ENCRYPTED_USER_ID);
        param.setVERSION("1.0");
        return startRequest(param, null, API_GET_ENCRYPTED_USER_ID.hashCode(), param, listener);
    }

    /**
     * 注册登录到音视频频道
     */
    public RemoteRequest register(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        // This and the next overload only supply the default request id and then delegate to the
        // matching requestId overload.
        return register(API_QUERY_RTC_REGISTER.hashCode(), info, extensions);
    }

    public RemoteRequest register(AHRtcRoomInfo info, Map<String, String> extensions, RequestListener listener)
    {
        return register(API_QUERY_RTC_REGISTER.hashCode(), info, extensions, listener);
    }

    public RemoteRequest register(int requestId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        info.setAPI_NAME(API_QUERY_RTC_REGISTER);
        info.setVERSION("1.0");
        // The map is stored by reference, so later changes the caller makes to it are visible on
        // info.
        info.extensions = extensions;
        info.setNEED_ECODE(true);
        return startRequest(info, AHRtcAuthDTO.class, requestId, info);
    }

    public RemoteRequest register(int requestId, AHRtcRoomInfo info, Map<String, String> extensions, RequestListener listener)
    {
        info.setAPI_NAME(API_QUERY_RTC_REGISTER);
        info.setVERSION("1.0");
        info.extensions = extensions;
        info.setNEED_ECODE(true);
        return startRequest(info, AHRtcAuthDTO.class, requestId, info, listener);
    }

    public RemoteRequest refuseJoin(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        return refuseJoin(API_QUERY_RTC_ROOM_REFUSEJOIN.hashCode(), info, extensions);
    }

    public RemoteRequest refuseJoin(int requestId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        info.setAPI_NAME(API_QUERY_RTC_ROOM_REFUSEJOIN);
        // Refusing uses version "1.1" like the updateRoomState calls, but it is sent directly
        // instead of through updateRoomState.
        info.setVERSION("1.1");
        info.extensions = extensions;
        info.setNEED_ECODE(true);
        return startRequest(info, (Class) null, requestId, info);
    }

    public RemoteRequest createRoom(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        // The extensions must be set here, because updateRoomState only sets the API name, version
        // and NEED_ECODE.
        info.extensions = extensions;
        return updateRoomState(info, API_QUERY_RTC_ROOM_CREATE.hashCode(), API_QUERY_RTC_ROOM_CREATE);
    }

    public RemoteRequest createRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        info.extensions = extensions;
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_CREATE);
    }

    public RemoteRequest joinRoom(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        return joinRoom(API_QUERY_RTC_ROOM_JOIN.hashCode(), info, extensions);
    }

    public RemoteRequest joinRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        info.extensions = extensions;
        // A userId entry holding the app key is put into the caller's own map, which must
        // therefore be mutable. If the map is null, no userId is added and the request goes out
        // with null extensions.
        if(info.extensions != null)
        {
            info.extensions.put("userId", AppInfoHelper.getAppKey());
        }
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_JOIN);
    }

    public RemoteRequest joinRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions, RequestListener listener)
    {
        info.extensions = extensions;
        if(info.extensions != null)
        {
            info.extensions.put("userId", AppInfoHelper.getAppKey());
        }
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_JOIN,listener);
    }

    public RemoteRequest inviteJoinRoom(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        return inviteJoinRoom(API_QUERY_RTC_ROOM_INVITE.hashCode(), info, extensions);
    }

    public RemoteRequest inviteJoinRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        // Unlike the other overloads, this one keeps any extensions already on info and merges the
        // new entries over them, creating a HashMap first if there is none. A key that is already
        // present is overwritten by the caller's value.
        if(null == info.extensions){
            info.extensions = new HashMap<>();
        }

        if(null != extensions){
            info.extensions.putAll(extensions);
        }

        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_INVITE);
    }

    /**
     * This overload replaces info.extensions instead of merging. It also requires info.inviteeList
     * to be non-null, because the loop below iterates it directly.
     */
    public RemoteRequest inviteJoinRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions, RequestListener listener)
    {
        info.extensions = extensions;
        for (AHRtcUser user : info.inviteeList) {
            // Each invitee id is Base64-encoded in place, using the platform default charset and
            // NO_WRAP so no line breaks are added. Sending the same info again would encode the
            // ids a second time.
            user.userId = Base64.encodeToString(user.userId.getBytes(),Base64.NO_WRAP);
        }
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_INVITE, listener);
    }

    public RemoteRequest leaveRoom(AHRtcRoomInfo info, int reason, Map<String, String> extensions)
    {
        return leaveRoom(API_QUERY_RTC_ROOM_LEAVE.hashCode(), info, reason, extensions);
    }

    public RemoteRequest leaveRoom(int requestId, AHRtcRoomInfo info, int reason, Map<String, String> extensions)
    {
        info.extensions = extensions;
        info.leaveReason = reason;
        // The extensions are logged as JSON at warn level before the request is sent; a null map
        // is logged as "null".
        LogFacade.warn(TAG,"leaveRoom|"+ JSONObject.toJSONString(extensions));
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_LEAVE);
    }

    public RemoteRequest leaveRoom(int requestId, AHRtcRoomInfo info, int reason, Map<String, String> extensions, RequestListener listener)
    {
        info.extensions = extensions;
        info.leaveReason = reason;
        LogFacade.warn(TAG,"leaveRoom|"+ JSONObject.toJSONString(extensions));
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_LEAVE,listener);
    }

    public RemoteRequest closeRoom(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        return closeRoom(API_QUERY_RTC_ROOM_CLOSE.hashCode(), info, extensions);
    }

    public RemoteRequest closeRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        info.extensions = extensions;
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_CLOSE);
    }

    public RemoteRequest closeRoom(int requestId, AHRtcRoomInfo info, Map<String, String> extensions, RequestListener listener)
    {
        info.extensions = extensions;
        return updateRoomState(info, requestId, API_QUERY_RTC_ROOM_CLOSE, listener);
    }

    public  RemoteRequest kickRemote(AHRtcRoomInfo roomInfo, String uid, int reason, Map<String, String> extensions)
    {
        return kickRemote(API_KICK_REMOTE.hashCode(), roomInfo, uid, reason, extensions);
    }

    public  RemoteRequest kickRemote(int requstId, AHRtcRoomInfo roomInfo, String uid, int reason, Map<String, String> extensions)
    {
        roomInfo.extensions = extensions;
        // This passes a null listener to the full overload, which sets the extensions again.
        return kickRemote(requstId, roomInfo, uid, reason, extensions,null);
    }

    public  RemoteRequest kickRemote(int requstId, AHRtcRoomInfo roomInfo, String uid, int reason, Map<String, String> extensions, RequestListener listener)
    {
        roomInfo.setAPI_NAME(API_KICK_REMOTE);
        roomInfo.setVERSION("1.0");
        roomInfo.setNEED_ECODE(true);
        // The target user and the reason reuse the caller's roomInfo, overwriting its remoteUserId
        // and leaveReason.
        roomInfo.remoteUserId = uid;
        roomInfo.leaveReason = reason;
        roomInfo.extensions = extensions;
        return startRequest(roomInfo, null, requstId, roomInfo, listener);
    }

    public RemoteRequest cancelInvite(AHRtcRoomInfo info, Map<String, String> extensions)
    {
        return cancelInvite(API_CANCEL_INVITE.hashCode(), info, extensions);
    }

    public RemoteRequest cancelInvite(int requstId, AHRtcRoomInfo info, Map<String, String> extensions)
    {
        info.extensions = extensions;
        // Delegates with a null listener; the full overload stores the same extensions map again.
        return cancelInvite(requstId, info, extensions, null);
    }

    public RemoteRequest cancelInvite(int requstId, AHRtcRoomInfo info, Map<String, String> extensions, RequestListener listener)
    {
        info.setAPI_NAME(API_CANCEL_INVITE);
        info.setVERSION("1.0");
        info.setNEED_ECODE(true);
        info.extensions = extensions;
        return startRequest(info, null, requstId, info, listener);
    }

    /**
     * This is the shared tail for the room state changes: it stamps the given API name with
     * version "1.1" and NEED_ECODE, and passes no result class. The overload below is identical
     * except that it forwards a listener.
     */
    private RemoteRequest updateRoomState(AHRtcRoomInfo info, int requestId, String apiName)
    {
        info.setAPI_NAME(apiName);
        info.setVERSION("1.1");
        info.setNEED_ECODE(true);
        return startRequest(info, (Class)null, requestId, info);
    }

    private RemoteRequest updateRoomState(AHRtcRoomInfo info, int requestId, String apiName, RequestListener listener)
    {
        info.setAPI_NAME(apiName);
        info.setVERSION("1.1");
        info.setNEED_ECODE(true);
        return startRequest(info, (Class)null, requestId, info,listener);
    }

    public RemoteRequest queryRoom(AHRtcRoomInfo info)
    {
        info.setAPI_NAME(API_QUERY_RTC_ROOM_QUERY);
        info.setVERSION("1.1");
        info.setNEED_ECODE(true);
        // The reply is parsed as AHRtcRoomInfoList, and the request id is always the API name's
        // hash, because this method takes no requestId argument.
        return startRequest(info, AHRtcRoomInfoList.class, API_QUERY_RTC_ROOM_QUERY.hashCode(), info);
    }

    public RemoteRequest getRoom(AHRtcRoomInfo info)
    {
        info.setAPI_NAME(API_QUERY_RTC_ROOM_GET);
        info.setVERSION("1.0");
        info.setNEED_ECODE(true);
        // The parsed reply type is AHRtcRoomInfoOutData, version "1.0"; the listener overload
        // below differs only in forwarding the listener.
        return startRequest(info, AHRtcRoomInfoOutData.class,
            API_QUERY_RTC_ROOM_GET.hashCode(), info);
    }

    public RemoteRequest getRoom(AHRtcRoomInfo info, RequestListener listener)
    {
        info.setAPI_NAME(API_QUERY_RTC_ROOM_GET);
        info.setVERSION("1.0");
        info.setNEED_ECODE(true);
        return startRequest(info, AHRtcRoomInfoOutData.class,
            API_QUERY_RTC_ROOM_GET.hashCode(), info, listener);
    }

    public RemoteRequest getAttendeeInfo(String channelName, String attendeeInfo)
    {
        // Delegates with a null listener to the three-argument form.
        return getAttendeeInfo(channelName, attendeeInfo, null);
    }

    public RemoteRequest getAttendeeInfo(String channelName, String attendeeInfo, RequestListener listen)
    {
        DianApiInData param = new DianApiInData();
        param.setAPI_NAME(API_GET_ATTENDEE_INFO);
        param.setVERSION("1.0");
        param.addDataParam("roomId", channelName);
        // The room type is fixed to "advisory_live", unlike the "doctor_edu" value the conference
        // calls send. attendeeInfo is sent under the key "status".
        param.addDataParam("roomTypeName", "advisory_live");
        param.addDataParam("sourceName", "ALIYUN");
        param.addDataParam("status", attendeeInfo);
        return startRequest(param, AHRtcAttendeeInfoOutData.class, API_GET_ATTENDEE_INFO.hashCode(), param, listen);
    }

    @Override
    protected RemoteRequest startRequest(ProtocolEnum protocolType, MethodEnum methodType, Object tag, DianApiInData
        param,
        MtopResultParser resultParser, int mtopRequestId, RequestListener listener) {
        // These are the log defaults for requests that are not room requests: an empty roomId and
        // roomTypeName, and the app key as userId.
        String roomId = "";
        String userId = AppInfoHelper.getAppKey();
        String roomTypeName = "";
        // For room requests, the room's own roomId, userId and roomTypeName replace the defaults.
        // Any of these may be null if the caller left them unset.
        if (param instanceof AHRtcRoomInfo) {
            roomId = ((AHRtcRoomInfo) param).roomId;
            userId = ((AHRtcRoomInfo)param).userId;
            roomTypeName = ((AHRtcRoomInfo)param).roomTypeName;
        }
        // Each request is logged under module "AHMEDIA", with its room type as the second field
        // and the event "mtopStartRequest". The room, user, API name and version are added as
        // extensions.
        AHMonitor.log(new AHMLog("AHMEDIA", roomTypeName, "mtopStartRequest")
            .addExtension("roomId", roomId)
            .addExtension("userId", userId)
            .addExtension("apiName", param.API_NAME)
            .addExtension("apiVersion", param.VERSION));
        // After logging, the request is handed to BaseRemoteBusiness with every argument
        // unchanged, and its RemoteRequest is returned.
        return super.startRequest(protocolType, methodType, tag, param, resultParser, mtopRequestId, listener);
    }
}
