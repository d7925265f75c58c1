/*
 * Serves as the entry point for conference server requests and for in-meeting IM notices. Each
 * request method fills a parameter object, creates a fresh AHConferenceBusiness and hands it, with
 * the caller's ConferenceCallback, to a per-request listener; the create and update listeners
 * report the reply and then destroy that business. ConferenceRoom objects are cached by room id
 * and created on first lookup. One GlobalCallingListener registered with the IM service turns
 * matching notices into CallingListener calls. The instance, the room map and the listener field
 * are shared state with no locking.
 */
package com.briretec.rtc.core.rtc.conference;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.AHConferenceBusiness;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomConfig;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceListOutData;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtc.core.rtc.engine.RtcEngine;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.notice.NoticeContentDTO;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceBusiness {

    static final String TAG = "a";

    private static ConferenceBusiness instance;

    /**
     * Created on the first call without locking; this one instance holds every cached room and the
     * global listener.
     */
    public static ConferenceBusiness getInstance() {
        if (null == instance) {
            instance = new ConferenceBusiness();
        }
        return instance;
    }

    /**
     * Entries come from createRoom and leave only through removeRoom.
     */
    private final Map<String, ConferenceRoom> rooms = new HashMap<>();

    private ConferenceBusiness() {

    }

    /**
     * Wraps a new RtcEngine in STATE_IDLE and stores the room under the id its own room info
     * reports, replacing any entry already at that id.
     */
    private ConferenceRoom createRoom(AHRtcRoomInfo info) {
        ConferenceRoom room =
                new ConferenceRoom(GlobalConfig.getApplication(), new RtcEngine(AHRtcEngineState.STATE_IDLE), info);
        this.rooms.put(room.getRoomInfo2().roomId, room);
        return room;
    }

    protected void removeRoom(String roomId) {
        this.rooms.remove(roomId);
    }

    /**
     * A null config logs and returns without calling callback, so the caller never hears back.
     * Source and room type are fixed to ALIYUN and doctor_edu, and the app key is sent as the user
     * id.
     */
    public void createConference(AHRtcRoomConfig config, Map<String, String> extInfo,
                                 final ConferenceCallback<AHConferenceInfo> callback) {
        if (config == null) {
            MediaLog.warn(TAG, "createConference|roomConfig is null");
            return;
        }
        AHConferenceInfo param = new AHConferenceInfo();
        param.userId = AppInfoHelper.getAppKey();
        param.sourceName = "ALIYUN";
        param.roomTypeName = "doctor_edu";
        param.roomConfig = config;
        param.extensions = extInfo;

        AHConferenceBusiness conferenceBusiness = new AHConferenceBusiness();
        // The request id is the hashCode of the API name, a fixed int per endpoint; the business
        // is passed along so the listener can destroy it after the reply.
        conferenceBusiness.createConference("mtop.briretec.common.rtc.room.createroomregister".hashCode(), param,
                new CreateConferenceCallback(this, callback, conferenceBusiness));
    }

    /**
     * Follows createConference for an existing roomId, but leaves sourceName and roomTypeName
     * unset.
     */
    public void updateConference(String roomId, AHRtcRoomConfig config, Map<String, String> extInfo, final ConferenceCallback<AHConferenceInfo> callback) {
        if (config == null) {
            MediaLog.warn(TAG, "updateConference|roomConfig is null");
            return;
        }
        AHConferenceInfo param = new AHConferenceInfo();
        param.roomId = roomId;
        param.userId = AppInfoHelper.getAppKey();
        param.roomConfig = config;
        param.extensions = extInfo;

        AHConferenceBusiness conferenceBusiness = new AHConferenceBusiness();
        conferenceBusiness.updateConference("mtop.briretec.common.rtc.meeting.updatemeeting".hashCode(), param,
                new UpdateConferenceCallback(this, callback, conferenceBusiness));
    }

    public void getMeetingList(Integer pageNum, Integer pageSize, Long start, Long end, int[] roomStatus,
                               int meetingStatus, final ConferenceCallback<AHConferenceListOutData> callback) {
        // Both values reset together: pageNum 3 with pageSize 0 becomes page 1 of size 10, not
        // page 3.
        if (pageNum == null || pageSize == null || pageNum <= 0 || pageSize <= 0) {
            pageNum = 1;
            pageSize = 10;
        }
        // An empty array is sent instead of null, so the request always carries a status list.
        if (null == roomStatus) {
            roomStatus = new int[] {};
        }
        AHConferenceBusiness conferenceBusiness = new AHConferenceBusiness();
        conferenceBusiness.getMeetingList("mtop.briretec.common.rtc.meeting.meetinglist.get".hashCode(), pageNum,
                pageSize, start, end, roomStatus, meetingStatus,
                new MeetingListCallback(this, callback, conferenceBusiness));
    }

    /**
     * Leaves the time window and room statuses null; the full method turns the null statuses into
     * an empty array.
     */
    public void getMeetingList(Integer pageNum, Integer pageSize, int meetingStatus,
                               final ConferenceCallback<AHConferenceListOutData> callback) {
        this.getMeetingList(pageNum, pageSize, null, null, null, meetingStatus, callback);
    }

    /**
     * Passes null statuses, which the overload below replaces with an empty array.
     */
    public void getMemberList(String meetingId, final ConferenceCallback<AHConferenceMemberList> callback) {
        this.getMemberList(meetingId, null, callback);
    }

    public void getMemberList(String meetingId, int[] memberStatus,
                              final ConferenceCallback<AHConferenceMemberList> callback) {
        if (memberStatus == null || memberStatus.length < 0) {
            memberStatus = new int[] {};
        }
        AHConferenceBusiness conferenceBusiness = new AHConferenceBusiness();
        conferenceBusiness.getMemberList("mtop.briretec.common.rtc.meeting.getmeetingmemberlist".hashCode(), meetingId,
                memberStatus, new MeetingMemberListCallback(this, callback, conferenceBusiness));
    }

    /**
     * roomId is passed on unchecked, unlike the config checks in create and update.
     */
    public void getConferenceDetail(String roomId, final ConferenceCallback<AHConferenceInfo> callback) {
        AHConferenceBusiness conferenceBusiness = new AHConferenceBusiness();
        conferenceBusiness.getConferenceDetail("mtop.briretec.common.rtc.meeting.getmeetingdetailinfo".hashCode(),
                roomId, new ConferenceDetailCallback(this, callback, conferenceBusiness));
    }

    /**
     * Looks a meeting up by passport instead of room id, through getConferenceDetailByPwd with a
     * ConferenceInfoCallback listener.
     */
    public void getConferenceDetailByPassport(String passport, final ConferenceCallback<AHConferenceInfo> callback) {
        AHConferenceBusiness conferenceBusiness = new AHConferenceBusiness();
        conferenceBusiness.getConferenceDetailByPwd(
                "mtop.briretec.common.rtc.meeting.getmeetingdetailinfobypassport".hashCode(), passport,
                new ConferenceInfoCallback(this, callback, conferenceBusiness));
    }

    /**
     * info must be non-null, since its roomId is read first; a cached room is returned, otherwise
     * one is created and cached.
     */
    public ConferenceRoom getRoom(AHRtcRoomInfo info) {
        if (this.rooms.containsKey(info.roomId)) {
            return this.rooms.get(info.roomId);
        }
        return this.createRoom(info);
    }

    /**
     * Handles batches of IM notices for one bizType; notices whose bizType is null or differs
     * reach no callback.
     */
    class GlobalCallingListener extends NoticeListener {

        /**
         * An empty bizType matches no notice, since every action branch requires a non-empty,
         * equal bizType.
         */
        public String bizType = "";

        public CallingListener callback;

        public GlobalCallingListener(String bizType, CallingListener callback) {
            this.bizType = bizType;
            this.callback = callback;
        }


        @Override
        public void onNotice(List<AHIMNotice> list) {
            MediaLog.warn(TAG, "registerGlobalCallingListener|onNotice|" + JSONObject.toJSONString(list));
            for (AHIMNotice notice : list) {
                if (notice.bizType != null) {
                    // The action field of the content JSON chooses the branch, and the room id
                    // passed on comes from it too.
                    NoticeContentDTO noticeContentDTO = JSONObject.parseObject(notice.content, NoticeContentDTO.class);
                    Map<String, String> encryptExtensionsMap = new HashMap<>();
                    // encryptExtensions is Base64 text of a JSON object and is only Base64-decoded
                    // here. Empty text, or text that decodes to empty or to the word null, leaves
                    // the map empty and the notice is still handled.
                    if (!TextUtils.isEmpty(notice.encryptExtensions)) {
                        String decryptExtString =
                                new String(Base64.decode(notice.encryptExtensions, Base64.NO_WRAP));
                        if (!TextUtils.isEmpty(decryptExtString) && !"null".equals(decryptExtString)) {
                            encryptExtensionsMap.putAll(JSONObject.parseObject(decryptExtString, Map.class));
                        }
                    }
                    // The plain extensions field is parsed separately into a String map; only the
                    // ring branch reads it.
                    Map<String, String> extensionsMap = JSONObject.parseObject(notice.extensions, new StringMapTypeReference(this));

                    if ("DOCTOR_REJECT_USER_DIAGNOSE".equals(noticeContentDTO.action)) {
                        if (!TextUtils.isEmpty(bizType) && bizType.equals(notice.bizType)) {
                            // 医生问诊拒绝时候的通知
                        }
                    }

                    if ("ring".equals(noticeContentDTO.action)) { // 响铃
                        if (!TextUtils.isEmpty(bizType) && bizType.equals(notice.bizType)) {
                            // Returning ends onNotice, so later notices in the same list are not
                            // handled; the checks below do the same.
                            if (callback == null) {
                                return;
                            }
                            AHConferenceInfo conferenceInfo = new AHConferenceInfo();
                            conferenceInfo.roomId = noticeContentDTO.roomId;
                            conferenceInfo.roomTypeName = noticeContentDTO.roomTypeName;
                            Map<String, String> ext = extensionsMap;
                            conferenceInfo.passport = ext.get("passport");
                            conferenceInfo.extensions = ext;
                            MediaLog.warn(TAG, "onCalling callback|bizType:" + bizType + "|callback:" +
                                    callback);
                        }

                    }
                    if ("cancel".equals(noticeContentDTO.action)) {  // 取消会议邀请
                        if (!TextUtils.isEmpty(bizType) && bizType.equals(notice.bizType)) {
                            if (callback == null) {
                                return;
                            }
                            String doctorUid = encryptExtensionsMap.get("doctorUid");
                            String inviteUserId = encryptExtensionsMap.get("inviteUserId");
                        }
                    }
                    // no_speaking calls onSpeakingStateChanged with on = true and speaking with on
                    // = false, each with the notice's room id and the decoded extensions map.
                    if ("no_speaking".equals(noticeContentDTO.action)) {  // 禁言
                        if (!TextUtils.isEmpty(bizType) && bizType.equals(notice.bizType)) {
                            if (callback == null) {
                                return;
                            }
                            callback.onSpeakingStateChanged(noticeContentDTO.roomId, true, encryptExtensionsMap);
                        }
                    }
                    if ("speaking".equals(noticeContentDTO.action)) {  // 解封禁言
                        if (!TextUtils.isEmpty(bizType) && bizType.equals(notice.bizType)) {
                            if (callback == null) {
                                return;
                            }
                            callback.onSpeakingStateChanged(noticeContentDTO.roomId, false, encryptExtensionsMap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only one listener is held at a time; registering again replaces it.
     */
    private NoticeListener globalCallingListener;

    /**
     * An earlier listener is removed first, using the sourceName and roomTypeName of this call,
     * before the new one is added for that pair.
     */
    public void registerGlobalCallingListener(String sourceName, String roomTypeName, String bizType,
                                              CallingListener callback) {
        MediaLog.warn(TAG, "registerGlobalCallingListener|" + sourceName + "|" + roomTypeName + "|" + bizType);
        if (globalCallingListener != null) {
            this.unRegisterGlobalCallingListener(sourceName, roomTypeName);
        }
        globalCallingListener = new GlobalCallingListener(bizType, callback);
        AHIMServiceFactory.getHandler().addNoticeListener(sourceName, roomTypeName, globalCallingListener);
    }

    /**
     * Removal leaves the field set, so a later register call removes this listener again before
     * adding its new one.
     */
    public void unRegisterGlobalCallingListener(String sourceName, String roomTypeName) {
        MediaLog.warn(TAG, "unRegisterGlobalCallingListener|" + sourceName + "|" + roomTypeName);
        if (globalCallingListener != null) {
            AHIMServiceFactory.getHandler().removeNoticeListener(sourceName, roomTypeName, globalCallingListener);
        }
    }

    /**
     * Create and update replies arrive through CreateConferenceCallback and
     * UpdateConferenceCallback, where onError receives the server message as JSON text.
     */
    public interface ConferenceCallback<T> {

        void onSuccess(T roomInfo);

        void onError(String errMsg);

    }

    public interface CallingListener {

        /**
         * 会议状态变更，禁言、解封禁言
         */
        void onSpeakingStateChanged(String roomId, boolean on, Map<String, String> encryptExt);

    }


}
