/*
 * Conference-specific room built on AliRtcRoomEngine. It configures the engine from the cached
 * meeting video config, with fixed fallbacks, for codec, the simulcast low stream, the main camera
 * encoder and the screen-share encoder. It joins through a register API whose reply supplies auth
 * info before the channel is joined. It also sends meeting requests: mute one or all, add speak
 * time and notify not-attendee. Each request gets a random id that requestApis maps to its API
 * name hash, and its listener waits in a named pendingCallbacks map. onSuccess and onError use
 * that hash to settle the listener and pass anything else to the superclass.
 */
package com.briretec.rtc.core.rtc.conference;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.media.utils.MediaLog;
import com.briretec.rtc.core.rtc.bussiness.AHConferenceBusiness;
import com.briretec.rtc.core.rtc.bussiness.AHRtcBussiness;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceOutData;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.briretec.rtccore.config.RtcConfigInfo;
import com.briretec.rtccore.constant.AHRtcErrorCode;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.engine.RtcEngineStateMachine;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class ConferenceRoom extends AliRtcRoomEngine {

    /**
     * Milliseconds of speaking not yet reported. It is package-private so SpeakTimeCallback can
     * add a failed report's time back.
     */
    long accumulatedSpeakTime;
    /**
     * Start in ms of the current speaking-state interval. Because it starts at construction, a
     * first stop with no earlier start counts from when the room was built.
     */
    private long speakStateStartTime = System.currentTimeMillis();

    /**
     * Creates the named listener maps that the meeting requests below fetch with
     * pendingCallbacks.get(name). Without them, those put calls would throw NullPointerException.
     */
    public ConferenceRoom(Context context, RtcEngineStateMachine rtcEngineStateMachine, AHRtcRoomInfo roomInfo) {
        super(context, rtcEngineStateMachine, roomInfo);
        pendingCallbacks.put("DISABLE_MIC", new ConcurrentHashMap<Integer, RtcStateListener>());
        pendingCallbacks.put("ADD_SPEAK_TIME", new ConcurrentHashMap<Integer, RtcStateListener>());
        pendingCallbacks.put("NOTIFY_NOT_ATTENDEE", new ConcurrentHashMap<Integer, RtcStateListener>());
    }

    /**
     * The casts of business to AHConferenceBusiness throughout this class rely on this factory
     * returning that type.
     */
    @Override
    protected AHRtcBussiness createBussiness(){
        return new AHConferenceBusiness();
    }

    @Override
    protected JSONObject buildEngineConfig(){
        JSONObject config = new JSONObject();
        // Engine options are collected in one JSON object. The codec comes from the cached meeting
        // video config.
        config.put("user_specified_codec_type", AHRtcConfigHelper.getInstance().getCachedConfig().
                getMeetingVideoQualityConfig().getCodecMode());
        config.put("user_specified_video_preprocess", "TRUE");
        config.put("enable_android_usb_detect", "FALSE");

        RtcConfigInfo rtcConfigInfo = AHRtcConfigHelper.getInstance().getCachedConfig();
        JSONObject jsonObject = new JSONObject();
        // The low simulcast stream takes its configured size, frame rate and bitrate. With no
        // cached config it falls back to 180x180 at 10 fps with bitrate 120.
        if(null != rtcConfigInfo){
            jsonObject.put("width", rtcConfigInfo.getMeetingVideoQualityConfig().getSimulcastUploadWidth());
            jsonObject.put("height", rtcConfigInfo.getMeetingVideoQualityConfig().getSimulcastUploadHeight());
            jsonObject.put("frameRate", rtcConfigInfo.getMeetingVideoQualityConfig().getSimulcastUploadFrameRate());
            jsonObject.put("bitRate", rtcConfigInfo.getMeetingVideoQualityConfig().getSimulcastUploadBitRate());
        }else {
            jsonObject.put("width", 180);
            jsonObject.put("height", 180);
            jsonObject.put("frameRate", 10);
            jsonObject.put("bitRate", 120);
        }
        config.put("user_specified_low_bitrate_stream_parameter", jsonObject);

        return config;
    }

    @Override
    protected void initEngine(){
        super.initEngine();

        RtcConfigInfo rtcConfigInfo = AHRtcConfigHelper.getInstance().getCachedConfig();
        // After the base setup, the main camera stream takes its configured size, frame rate and
        // bitrate, or 480x640 at 20 fps and 512 without a cached config.
        if(null != rtcConfigInfo){
            videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(
                    rtcConfigInfo.getMeetingVideoQualityConfig().getStreamUploadWidth(),
                    rtcConfigInfo.getMeetingVideoQualityConfig().getStreamUploadHeight());
            videoEncoderConfig.frameRate = rtcConfigInfo.getMeetingVideoQualityConfig().getStreamUploadFrameRate();
            videoEncoderConfig.bitrate = rtcConfigInfo.getMeetingVideoQualityConfig().getStreamUploadBitRate();
        }else {
            videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480, 640);
            videoEncoderConfig.frameRate = 20;
            videoEncoderConfig.bitrate = 512;
        }
        engine.setVideoEncoderConfiguration(videoEncoderConfig);

        // Screen sharing only gets frame rate and bitrate here: the configured values, or 15 fps
        // and 1200.
        if(null != rtcConfigInfo) {
            screenShareEncoderConfig.frameRate = rtcConfigInfo.getMeetingVideoQualityConfig().getScreenUploadFrameRate();
            screenShareEncoderConfig.bitrate = rtcConfigInfo.getMeetingVideoQualityConfig().getScreenUploadBitRate();
        }else {
            screenShareEncoderConfig.frameRate = 15;
            screenShareEncoderConfig.bitrate = 1200;
        }
        engine.setScreenShareEncoderConfiguration(screenShareEncoderConfig);
    }

    /**
     * Returns the engine's online remote user ids as a fixed-size list backed by the engine's
     * array. It returns null when there is no engine or that array is null.
     */
    public List<String> initRoomInfo(){
        if(engine != null){
            String[] users = engine.getOnlineRemoteUsers();
            if(null != users){
                return Arrays.asList(users);
            }
        }
        return null;
    }

    public void joinWithRegister(Map<String, String> extension, RtcStateListener listener){
        // The hash of a random UUID serves as request id. The API name hash stored under it is how
        // onSuccess and onError tell which request answered. Both entries are recorded before the
        // business call, so an early reply still finds them.
        int hashCode = UUID.randomUUID().hashCode();
        MediaLog.warn(TAG, "joinWithRegister|requestId: " + hashCode);
        requestApis.put(hashCode, "mtop.briretec.common.rtc.room.joinroomregister".hashCode());
        if(null != listener){
            pendingCallbacks.get("JOIN").put(hashCode, listener);
        }

        // The caller's map itself becomes the room's extensions, so it also receives the pt entry.
        // A null map is replaced by an empty one.
        roomInfo.extensions = extension;
        if(null == roomInfo.extensions){
            roomInfo.extensions = new HashMap<>();
        }
        // pt defaults to the conference passport, but a value the caller supplied is kept.
        if(!roomInfo.extensions.containsKey("pt")){
            roomInfo.extensions.put("pt", ((AHConferenceInfo)roomInfo).passport);
        }
        ((AHConferenceBusiness)business).joinRoomRegister(hashCode, (AHConferenceInfo)roomInfo);
    }

    @Override
    protected void joinChannel(){
        // Dual-stream publishing follows the simulcast flag, and remote users are received on the
        // low stream by default. Both are set before the base join runs.
        if(engine != null){
            engine.publishLocalDualStream(AHRtcConfigHelper.getInstance().getCachedConfig().
                    getMeetingVideoQualityConfig().getSimulcastEnable());
            engine.setRemoteDefaultVideoStreamType(AliRtcEngine.AliRtcVideoStreamType.AliRtcVideoStreamTypeLow);
        }
        super.joinChannel();
    }

    @Override
    public void onUserConfig(Map<String, String> userIdParams, RtcStateListener listener) {
        // Conference rooms go through the register API, whose reply carries auth info and triggers
        // joinChannel in onSuccess. Any other room info uses the base flow.
        if(roomInfo instanceof AHConferenceInfo){
            joinWithRegister(userIdParams, listener);
        }else {
            super.onUserConfig(userIdParams, listener);
        }
    }

    public void disableMic2(boolean disable, String notify, Map<String, String> mutedUsers,
                            Map<String, String> unmutedUsers, Map<String, String> extension, RtcStateListener listener){
        int hashCode = UUID.randomUUID().hashCode();
        MediaLog.warn(TAG, "disableMic|requestId: " + hashCode);
        requestApis.put(hashCode, "mtop.briretec.common.rtc.meeting.muteone".hashCode());
        if(null != listener){
            pendingCallbacks.get("DISABLE_MIC").put(hashCode, listener);
        }

        // Text that isBase64 rejects is encoded with the platform default charset and NO_WRAP, so
        // the server receives Base64 either way.
        if(!isBase64(notify)){
            notify = android.util.Base64.encodeToString(notify.getBytes(), android.util.Base64.NO_WRAP);
        }
        ((AHConferenceBusiness)business).disableMic(hashCode, roomInfo.roomId, disable,
                notify, mutedUsers, unmutedUsers, extension, null);
    }

    public void disableAllMic2(boolean disable, Map<String, String> users, Map<String, String> extension, RtcStateListener listener){
        int hashCode = UUID.randomUUID().hashCode();
        MediaLog.warn(TAG, "disableAllMic|requestId: " + hashCode);
        requestApis.put(hashCode, "mtop.briretec.common.rtc.meeting.muteall".hashCode());
        // This shares the DISABLE_MIC map with disableMic2. Entries are keyed by request id, so
        // concurrent mute requests stay separate.
        if(null != listener){
            pendingCallbacks.get("DISABLE_MIC").put(hashCode, listener);
        }

        ((AHConferenceBusiness)business).disableAllMic(hashCode, roomInfo.roomId, disable,
                users, extension, null);
    }

    @Override
    public void closeRoom(Map<String, String> extension, RtcStateListener listener) {
        // Close reason 200 is set before the base close so that call sees it.
        roomInfo.closeReason = 200;
        super.closeRoom(extension, listener);
    }

    @Override
    protected void onSpeakStateChanged(boolean speaking){
        super.onSpeakStateChanged(speaking);
        // When speaking starts, only the interval start is reset and nothing is reported.
        if(speaking){
            speakStateStartTime = System.currentTimeMillis();
            return;
        }

        // The finished interval is added to any unreported time, then the total is reported and
        // cleared. Example: speaking from 1000 to 4000 with 500 left from a failed report gives
        // time 3500 and accumulatedSpeakTime 0.
        accumulatedSpeakTime += (System.currentTimeMillis() - speakStateStartTime);
        speakStateStartTime = System.currentTimeMillis();
        long time = accumulatedSpeakTime;
        accumulatedSpeakTime = 0;

        // A zero or negative total, such as when the clock moves backwards, is logged but not
        // sent.
        if(time <= 0){
            MediaLog.warn(TAG, "onSpeakStateChanged|" + "speak time <= 0: " + time);
            return;
        }

        MediaLog.warn(TAG, "onSpeakStateChanged|" + "add speak time: " + time);
        // SpeakTimeCallback keeps this amount so it can be added back to accumulatedSpeakTime when
        // setConfig is called on it.
        addSpeakTime2(time, new SpeakTimeCallback(this, time));
    }

    @Override
    public void joinRoom(int leaveCode, Map<String, String> extension, RtcStateListener listener){
        super.joinRoom(leaveCode, extension, listener);
        if(engine != null){
            MediaLog.warn(TAG, "leave|leaveChannel and destroy");
            leaveChannel();
            ConferenceBusiness.getInstance().removeRoom(roomInfo.roomId);
        }
    }

    @Override
    public void leaveRoom(Map<String, String> extension, RtcStateListener listener){
        super.leaveRoom(extension, listener);
        // After the base leave, a live engine also leaves the channel, and the room is removed
        // from ConferenceBusiness by roomId.
        if(engine != null){
            MediaLog.warn(TAG, "leave|leaveChannel and destroy");
            leaveChannel();
            ConferenceBusiness.getInstance().removeRoom(roomInfo.roomId);
        }
    }

    /**
     * speakTime is in milliseconds, as measured by onSpeakStateChanged. The listener waits under
     * ADD_SPEAK_TIME until the reply is routed back.
     */
    public void addSpeakTime2(long speakTime, RtcStateListener listener){
        int hashCode = UUID.randomUUID().hashCode();
        MediaLog.warn(TAG, "addSpeakTime|requestId:" + hashCode);
        requestApis.put(hashCode, "mtop.briretec.common.rtc.meeting.addspeaktime".hashCode());
        if(null != listener){
            pendingCallbacks.get("ADD_SPEAK_TIME").put(hashCode, listener);
        }

        ((AHConferenceBusiness)business).addSpeakTime(hashCode, roomInfo.roomId, speakTime, null);
    }

    /**
     * Sends the not-attendee notification for this room. The listener waits under
     * NOTIFY_NOT_ATTENDEE.
     */
    public void setRemoteUserListener(RtcStateListener listener){
        int hashCode = UUID.randomUUID().hashCode();
        MediaLog.warn(TAG, "notifyNotAttendee|requestId:" + hashCode);
        requestApis.put(hashCode, "mtop.briretec.common.rtc.meeting.meetingnotifynotattendee".hashCode());
        if(null != listener){
            pendingCallbacks.get("NOTIFY_NOT_ATTENDEE").put(hashCode, listener);
        }

        ((AHConferenceBusiness)business).notifyNotAttendee(hashCode, roomInfo.roomId, null);
    }

    // requestApis maps a request id to the hash code of its mtop API name
    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int requestId, MtopResponse mtopResponse) {
        MediaLog.warn(TAG, "onError|requestId: " + requestId + "|" + JSONObject.toJSONString(mtopResponse.getRetMsg()));
        // An id missing from requestApis falls back to the id itself. That only reaches a branch
        // below if it equals one of the API hashes; otherwise the superclass handles it.
        Integer requestCode = requestApis.get(requestId);
        if(null == requestCode){
            requestCode = requestId;
            MediaLog.error(TAG, "onError|requestCode null");
        }

        // requestCode is an Integer compared with int hashes, so == unboxes and compares values.
        // Join failures fail the JOIN listener and are reported to AHMonitor with the mtop code
        // and message.
        if(requestCode == "mtop.briretec.common.rtc.room.joinroomregister".hashCode() ||
           requestCode == "mtop.briretec.common.rtc.room.joinroompassport".hashCode()){
            failCallbacks("JOIN", requestId, new RtcErrorInfo(AHRtcErrorCode.JOIN_ROOM_FAIL, mtopResponse.getRetMsg()));
            AHMonitor.log(new AHMLog("AHMEDIA", bizType, "mtopError")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("apiName", remoteRequest.getApiName())
                    .addExtension("errorCode", mtopResponse.getRetCode())
                    .addExtension("errorMsg", mtopResponse.getRetMsg()));
        }else if(requestCode == "mtop.briretec.common.rtc.meeting.muteall".hashCode() ||
                 requestCode == "mtop.briretec.common.rtc.meeting.muteone".hashCode()){
            failCallbacks("DISABLE_MIC", requestId, new RtcErrorInfo(AHRtcErrorCode.API_DISABLE_SPEAK, mtopResponse.getRetMsg()));
        }else if(requestCode == "mtop.briretec.common.rtc.meeting.addspeaktime".hashCode()){
            failCallbacks("ADD_SPEAK_TIME", requestId, new RtcErrorInfo(AHRtcErrorCode.API_DISABLE_SPEAK, mtopResponse.getRetMsg()));
        }else if(requestCode == "mtop.briretec.common.rtc.meeting.meetingnotifynotattendee".hashCode()){
            failCallbacks("NOTIFY_NOT_ATTENDEE", requestId, new RtcErrorInfo(AHRtcErrorCode.API_DISABLE_SPEAK, mtopResponse.getRetMsg()));
        }else {
            super.onError(remoteRequest, o, requestId, mtopResponse);
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int requestId, Object o1) {
        // the response body may carry the room's auth token, so it is not logged
        MediaLog.warn(TAG, "onSuccess|requestId: " + requestId);
        // An unknown id falls back to itself, the same way as in onError.
        Integer requestCode = requestApis.get(requestId);
        if(null == requestCode){
            requestCode = requestId;
        }

        // A join reply's auth info is copied into roomInfo before joinChannel, so the channel
        // joins with the new token, timestamp, nonce and gslb. The cast expects both join APIs to
        // answer with AHConferenceOutData.
        if(requestCode == "mtop.briretec.common.rtc.room.joinroomregister".hashCode() ||
           requestCode == "mtop.briretec.common.rtc.room.joinroompassport".hashCode()){
            AliRtcAuthInfo authInfo = ((AHConferenceOutData)o1).convertToRTCAuthInfo();
            roomInfo.aliRtcAuthInfo = authInfo;
            roomInfo.token = authInfo.token;
            roomInfo.timestamp = authInfo.timestamp;
            roomInfo.nonce = authInfo.nonce;
            roomInfo.gslb = authInfo.gslb;
            joinChannel();
            AHMonitor.log(new AHMLog("AHMEDIA", bizType, "mtopSuccess")
                    .addExtension("roomId", roomInfo.roomId)
                    .addExtension("userId", roomInfo.userId)
                    .addExtension("apiName", remoteRequest.getApiName()));
        }else if(requestCode == "mtop.briretec.common.rtc.meeting.muteall".hashCode() ||
           requestCode == "mtop.briretec.common.rtc.meeting.muteone".hashCode()){
            // Mute, speak-time and notify replies settle the listener waiting in their named map,
            // found by request id.
            completeCallbacks("DISABLE_MIC", requestId);
        }else if(requestCode == "mtop.briretec.common.rtc.meeting.addspeaktime".hashCode()){
            completeCallbacks("ADD_SPEAK_TIME", requestId);
        }else if(requestCode == "mtop.briretec.common.rtc.meeting.meetingnotifynotattendee".hashCode()){
            completeCallbacks("NOTIFY_NOT_ATTENDEE", requestId);
        }else {
            super.onSuccess(remoteRequest, o, requestId, o1);
        }
    }
}
