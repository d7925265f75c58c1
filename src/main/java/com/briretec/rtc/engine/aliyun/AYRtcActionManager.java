/*
 * Drives an RTC call by turning public requests into numbered actions on the inherited action
 * queue. Each action runs either as a backend request through RtcInfoBusiness or as a call on
 * AliRtcEngine. Backend replies arrive in mBusinessListener, which stores the request type 1 data
 * and passes a result code to handleRtcActionResult. That method maps the current action number to
 * a state for the outer listener, then moves on with handleRtcAction on success or tears down the
 * engine call on failure. Room creation, joining, invitation and room-state updates all read the
 * mAuthInfoDTO or mRtcAuthInfo that request type 1 fills in.
 */
package com.briretec.rtc.engine.aliyun;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.rtc.business.RtcInfoBusiness;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.business.in.RtcUserDTO;
import com.briretec.rtc.business.out.RtcAuthDTO;
import com.briretec.rtc.engine.AHRtcActionManager;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.engine.AHRtcEventListener;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AYRtcActionManager extends AHRtcActionManager {

    private static String TAG = "AYRtcEngine";

    /**
     * Shared result codes: engine return values are compared against 0, and failed checks or
     * backend requests are reported as -1.
     */
    private static int AYRTC_RESULT_SUCCESS = 0;
    private static int AYRTC_RESULT_FAILED = -1;

    private AliRtcEngine mEngine;
    private RtcInfoBusiness mRtcBusiness;
    private AYRtcEventListener mRtcEngineEventListener;
    private AYRtcNotifycation mEngineNotify;
    private AHRtcEventListener mOutEventListener;

    private RtcAuthDTO mAuthInfoDTO;
    private AliRtcAuthInfo mRtcAuthInfo;

    private AHRtcUserInfo mUserInfo;
    private List<AHRtcUserInfo> mCalleeList;

    private String mRoomId;
    private AHRtcEngine.AHRtcMode mRtcMode;

    /**
     * Saved by leaveConferenceAsync and closeConferenceAsync, and read only later, when
     * updateRoomState sends the leave or close request.
     */
    private int mLeaveReson = 0;
    private int mCloseReson = 0;

    private String mAccompanyAudio;
    /**
     * Passed unchanged as the last argument of startAudioAccompany; it stays -1 until
     * playAccompanyAudio stores a count.
     */
    private int mAccompanyAudioCount = -1;
    /**
     * Changes only when startAudioAccompany or stopAudioAccompany returns 0, or when a start
     * fails, so a failed stop leaves it true.
     */
    private boolean isPlaying = false;
    private boolean mLocalPlayback = true;

    /**
     * Built by refuseConferenceAsync and sent as-is by refuseJoin.
     */
    public RtcAuthInData mRefuseRoomData;

    /**
     * Hands this manager to both engine callback objects and routes every RtcInfoBusiness reply to
     * mBusinessListener, so backend results come back into handleRtcActionResult.
     */
    public AYRtcActionManager(Context context) {
        mEngine = AliRtcEngine.getInstance(context);
        mRtcEngineEventListener = new AYRtcEventListener(this);
        mEngine.setRtcEngineEventListener(mRtcEngineEventListener);
        mEngineNotify = new AYRtcNotifycation(this);
        mEngine.setRtcEngineNotify(mEngineNotify);

        mRtcBusiness = new RtcInfoBusiness();
        mRtcBusiness.setRemoteBusinessRequestListener(mBusinessListener);
    }

    public void setOutEventListener(AHRtcEventListener listener) {
        mOutEventListener = listener;
    }

    public void setRtcMode(AHRtcEngine.AHRtcMode mode) {
        mRtcMode = mode;
    }

    public void setUserInfo(AHRtcUserInfo user) {
        mUserInfo = user;
    }

    public void setRoomId(String id) {
        mRoomId = id;
    }

    /**
     * Keeps the caller's list object rather than a copy, so clear() later empties that same list.
     */
    public void setCalleeList(List<AHRtcUserInfo> callees) {
        mCalleeList = callees;
    }

    /**
     * Appends actions 1 to 6 in order before starting processing; handleRtcActionResult reports
     * them as states 1, 1, 2, 2, 4 and 3 respectively.
     */
    public void startRtcConferenceAsync() {
        // Queue the full call setup sequence
        addLastAction(1);
        addLastAction(2);
        addLastAction(3);
        addLastAction(4);
        addLastAction(5);
        addLastAction(6);

        handleRtcAction();
    }

    /**
     * Action 1 is queued only when no engine call is active or no user is set; actions 2 and 5 are
     * never queued here, so only 3, 4 and 6 follow.
     */
    public void answerConferenceAsync() {
        if(!mEngine.isInCall() || mUserInfo == null) {
            addLastAction(1);
        }

        addLastAction(3);
        addLastAction(4);
        addLastAction(6);

        handleRtcAction();
    }

    /**
     * user must be non-null because its id is read at once; the room type and source names are the
     * same ones registerRtc sends.
     */
    public void refuseConferenceAsync(AHRtcUserInfo user, String id , int reason) {

        mRefuseRoomData = new RtcAuthInData();
        mRefuseRoomData.roomTypeName = "ALIDOC_QUICK_CONSULTATION";
        mRefuseRoomData.sourceName = "ALIYUN";
        mRefuseRoomData.userId = user.mUserId;
        mRefuseRoomData.roomId = id;
        mRefuseRoomData.leaveReason = reason;

        addLastAction(11);

        handleRtcAction();
    }

    public void leaveConferenceAsync(int reason) {
        mLeaveReson = reason;
        addLastAction(8);
        handleRtcAction();
    }

    public void closeConferenceAsync(int reason) {
        mCloseReson = reason;
        addLastAction(9);
        handleRtcAction();
    }

    /**
     * A blank path is rejected without touching current playback; remote true makes mLocalPlayback
     * false, and the private overload does the actual start.
     */
    public void playAccompanyAudio(String file, int count, boolean remote) {
        if(StringUtils.isBlank(file)) {
            AHLog.Loge(TAG, "playAccompanyAudio, invalid state or argument to play audio: " + file);
            return;
        }

        mAccompanyAudio = file;
        mAccompanyAudioCount = count;
        mLocalPlayback = !remote;

        playAccompanyAudio();
    }

    public void stopAccompanyAudio() {
        int result = mEngine.stopAudioAccompany();
        if(AYRTC_RESULT_SUCCESS == result) {
            isPlaying = false;
        } else {
            AHLog.Loge(TAG, "playAccompanyAudio failed, result: " + result);
        }
    }

    public boolean isSpeakon() {
        boolean result = mEngine.isSpeakerOn();
        AHLog.Logi(TAG, "isSpeakon, result: " + result);
        return result;
    }

    public void setSpeakon(boolean on) {
        int result = mEngine.enableSpeakerphone(on);
        AHLog.Logi(TAG, "setSpeakon: " + on + ", result: " + result);
    }

    /**
     * Muting works through publishing: it turns local audio publishing off and republishes, and
     * unmuting turns it back on the same way.
     */
    public void setMuteOn(boolean mute) {
        AHLog.Logi(TAG, "setMuteOn: " + mute);
        if(mute) {
            stopPublish();
        } else {
            startPublish();
        }
    }

    /**
     * Empties the action queue and per-call fields and leaves the channel if a call is active;
     * accompaniment is not stopped here, and mAuthInfoDTO and mRtcAuthInfo are kept.
     */
    public void clear() {
        clearAction();
        mRoomId = null;

        mUserInfo = null;

        if(mCalleeList != null) {
            mCalleeList.clear();
            mCalleeList = null;
        }

        if(mEngine.isInCall()) {
            mEngine.leaveChannel();
        }
    }

    /**
     * True only when the auth info has non-blank app id, conference id, token and nonce and the
     * user has a non-blank name; a null mUserInfo gives false even with complete auth info.
     */
    private boolean checkRtcParam() {

        if(mRtcAuthInfo == null || StringUtils.isBlank(mRtcAuthInfo.getAppid()) ||
                StringUtils.isBlank(mRtcAuthInfo.getConferenceId()) ||
                StringUtils.isBlank(mRtcAuthInfo.getToken()) ||
                StringUtils.isBlank(mRtcAuthInfo.getNonce()) ||
                mUserInfo == null  || StringUtils.isBlank(mUserInfo.mName)) {

            return false;
        }

        return true;
    }

    /**
     * Nothing happens while mRtcAuthInfo is null. With valid fields it joins using the user's name
     * and reports nothing from this method; with a blank field it reports -1 through
     * handleRtcActionResult.
     */
    @Override
    public void joinRoom() {

        if(mRtcAuthInfo != null) {
            if(checkRtcParam()) {
                AHLog.Logi(TAG, "joinRoom, id: " + mRtcAuthInfo.getConferenceId());
                mEngine.joinChannel(mRtcAuthInfo, mUserInfo.mName);
            } else {
                AHLog.Loge(TAG, "invalid param to join room " + mRtcAuthInfo.getConferenceId());
                handleRtcActionResult(AYRTC_RESULT_FAILED);
            }
        }
    }

    /**
     * A null mRtcMode counts as not audio-only. Success goes straight to the next action without
     * notifying the outer listener; only a failure code goes through handleRtcActionResult.
     */
    @Override
    public void configRoom() {
        int result = mEngine.setAudioOnlyMode(mRtcMode == AHRtcEngine.AHRtcMode.AUDIO_ONLY);

        AHLog.Logi(TAG, "configRoom: " + mRtcMode + ", result: " + result);

        if(AYRTC_RESULT_SUCCESS == result) {
            handleRtcAction();
        } else {
            handleRtcActionResult(result);
        }
    }

    /**
     * Runs only with request type 1 data and at least one callee; each callee becomes an
     * RtcUserDTO with push parameters, and the whole list is sent in one invitation request.
     */
    @Override
    public void startInvitation() {

        AHLog.Logi(TAG, "startInvation callees: " + mCalleeList);

        if(mAuthInfoDTO != null && mAuthInfoDTO.roomTypeDTO != null && mCalleeList != null && mCalleeList.size() > 0) {

            ArrayList<RtcUserDTO> calleeList = new ArrayList<>();
            for (AHRtcUserInfo info: mCalleeList) {
                RtcUserDTO dto = info.convert2UserDTO();

                // The extensions string is parsed again for each callee, so every payload starts
                // from a fresh object; callSource 3 is added before it is re-serialised into
                // extInfo.
                JSONObject extInfoJsObj = JSONObject.parseObject(mAuthInfoDTO.roomTypeDTO.extensions);
                JSONObject pushParamsJsObj = new JSONObject();

                extInfoJsObj.put("callSource", 3);
                String sessionId = (String) extInfoJsObj.get("sessionId");
                try {
                    pushParamsJsObj.put("sessionId", sessionId);
                    pushParamsJsObj.put("extInfo", extInfoJsObj.toJSONString());
                    pushParamsJsObj.put("doctorName", mAuthInfoDTO.roomTypeDTO.userName);

                    dto.pushParams = pushParamsJsObj.toJSONString();

                    dto.pushTemplateId = "1";

                }catch (Exception e) {
                    e.printStackTrace();
                    AHLog.Loge(TAG, "startInvation encode Exception");
                }
                calleeList.add(dto);
            }
            mAuthInfoDTO.roomTypeDTO.inviteeList = calleeList;
            mRtcBusiness.invateJoinRoom(mAuthInfoDTO.roomTypeDTO);
        }
    }

    /**
     * Outside a call it only notifies the outer listener with state 5 and result 0; it does not
     * call handleRtcActionResult.
     */
    @Override
    public void leaveRoom() {
        AHLog.Logi(TAG, "leaveRoom, reason: " + mLeaveReson);
        if(mEngine.isInCall()) {
            mEngine.leaveChannel();
        } else {
            AHLog.Logw(TAG, "leaveRoom, not in room:");
            notifyOutEventListener(5, AYRTC_RESULT_SUCCESS);
        }
    }

    /**
     * Looks up the current action number and hands it to updateRoomState, which sends the close
     * request only when that number is 9.
     */
    @Override
    public void closeRoom() {
        AHLog.Logi(TAG, "closeRoom, reason: " + mCloseReson);
        updateRoomState();
    }

    /**
     * Uses addFirstAction when getCurrentAction differs from the given action, and
     * handleRtcActionResult reads getCurrentAction to choose the state it reports. Numbers 4, 8
     * and 9 send join, leave or close, the last two with the saved reason; any other number, or
     * missing auth data, is only logged.
     */
    public void updateRoomState(int action) {
        AHLog.Logi(TAG, "updateRoomState, action: " + action);
        if(getCurrentAction() != action) {
            AHLog.Logd(TAG, "updateRoomState, add action: " + action);
            addFirstAction(action);
        }
        if (mAuthInfoDTO != null && mAuthInfoDTO.roomTypeDTO != null) {
            if (4 == action) {
                mRtcBusiness.joinRoom(mAuthInfoDTO.roomTypeDTO);
            } else if (8 == action) {
                mAuthInfoDTO.roomTypeDTO.leaveReason = mLeaveReson;
                mRtcBusiness.leaveRoom(mAuthInfoDTO.roomTypeDTO);
            } else if (9 == action) {
                mAuthInfoDTO.roomTypeDTO.closeReason = mCloseReson;
                mRtcBusiness.closeRoom(mAuthInfoDTO.roomTypeDTO);
            } else {
                AHLog.Loge(TAG, "updateRoomState，invalid action: " + action);
            }
        } else{
            AHLog.Loge(TAG, "updateRoomState，invalid state, null auth info!!!!");
        }
    }

    private void updateRoomState() {
        int action = getCurrentAction();
        AHLog.Logi(TAG, "updateRoomState: " + action);
        updateRoomState(action);
    }

    /**
     * Stops accompaniment this manager started before starting the new file; the third engine
     * argument is always false here.
     */
    private void playAccompanyAudio() {
        AHLog.Logi(TAG, "playAccompanyMusic, file " + mAccompanyAudio);
        if(isPlaying) {
              stopAccompanyAudio();
        }
        int result = mEngine.startAudioAccompany(mAccompanyAudio, mLocalPlayback, false, mAccompanyAudioCount);

        if(AYRTC_RESULT_SUCCESS == result) {
            isPlaying = true;
        } else {
            isPlaying = false;
            AHLog.Loge(TAG, "playAccompanyAudio failed, result: " + result);
        }
    }

    @Override
    public void startPublish() {
        mEngine.configLocalAudioPublish(true);
        mEngine.publish();
    }

    @Override
    public void stopPublish() {
        mEngine.configLocalAudioPublish(false);
        mEngine.publish();
    }

    /**
     * Requires mUserInfo to be set. The room id is sent only when setRoomId gave one; otherwise
     * request type 1 fills mRoomId from the reply.
     */
    @Override
    public void registerRtc() {
        RtcAuthInData data = new RtcAuthInData();

        data.userId = mUserInfo.mUserId;
        if(mRoomId != null) {
            data.roomId = mRoomId;
        }

        data.userName = mUserInfo.mName;
        data.roomTypeName = "ALIDOC_QUICK_CONSULTATION";
        data.sourceName = "ALIYUN";

        mRtcBusiness.register(data);
    }

    @Override
    public void createRoom() {
        // Without request type 1 data no request is sent.
        if(mAuthInfoDTO != null  && mAuthInfoDTO.roomTypeDTO != null) {
            mRtcBusiness.createRoom(mAuthInfoDTO.roomTypeDTO);
        }
    }

    @Override
    public void refuseJoin() {
        mRtcBusiness.refuseJoin( mRefuseRoomData);
    }

    /**
     * Same as the three-argument form with a null extra.
     */
    public void notifyOutEventListener(int state, int result) {
        AHLog.Logi(TAG, "notifyOutEventListener, onStateChange: " + state + ", result: " + result);
        if(mOutEventListener != null) {
            mOutEventListener.onStateChange(state, result, null);
        }
    }

    public void notifyOutEventListener(int state, int result, Object extra) {
        AHLog.Logi(TAG, "notifyOutEventListener, onStateChange: " + state + ", result: " + result);
        if(mOutEventListener != null) {
            mOutEventListener.onStateChange(state, result, extra);
        }
    }

    /**
     * Stops accompaniment and leaves the channel only while a call is active.
     */
    private void clearRtcResource() {
        AHLog.Logi(TAG, "clearRtcResource");
        if(mEngine.isInCall()) {
            mEngine.stopAudioAccompany();
            mEngine.leaveChannel();
        }
    }

    public void handleRemoteNotification(int msg, String id) {
        AHLog.Logi(TAG, "notifyOutEventListener, onRemoteStateChange: " + msg + ", uid: " + id);
        if(mOutEventListener != null) {
            mOutEventListener.onRemoteStateChange(msg, id);
        }
    }

    /**
     * Reports first, then continues or tears down. For example action 6 with result 0 sends state
     * 3 then calls handleRtcAction, while action 1 with result -1 sends state 1 then calls
     * handleRtcException.
     */
    public void handleRtcActionResult(int result) {

        int action = getCurrentAction();
        int msg = 10;
        AHLog.Logi(TAG, "handleRtcActionResult, action: " + action + ", result: " + result);

        String strExtra = null;
        // Map the current action to the state reported to the outer listener
        switch (action) {
            case 1:
            case 2:{
                msg = 1;
                break;
            }

            case 3:
            case 4:{

                msg = 2;
                // Only a successful action 3 or 4 carries an extra, a copy of the conference id; a
                // failed one sends state 2 with a null extra.
                if(AYRTC_RESULT_SUCCESS == result && mRtcAuthInfo != null && !TextUtils.isEmpty(mRtcAuthInfo.getConferenceId())) {
                    strExtra = new String(mRtcAuthInfo.getConferenceId());
                }
                break;
            }
            case 5: {
                msg = 4;
                break;
            }
            case 6: {
                msg = 3;
                break;
            }
            case 7:
            case 8:
            case 9:{
                msg = 5;
                break;
            }
            case 11: {
                msg = 7;
                break;
            }
            // Action 101, like any unknown number, keeps the default state 10; only unknown
            // numbers are logged.
            case 101: {
                break;
            }
            default: {
                Log.e(TAG, "doAsyncRtcAction invalid action: " + action);
                break;
            }
        }

        notifyOutEventListener(msg, result, strExtra);

        if(AYRTC_RESULT_SUCCESS != result) {
            handleRtcException(action, msg, result);
        } else {
            handleRtcAction();
        }
    }

    /**
     * Any action other than 0 releases the engine call through clearRtcResource.
     */
    private void handleRtcException(int action, int msg, int result) {
        if (action != 0) {
            clearRtcResource();
        }
    }


    /**
     * Each reply, successful or not, ends in exactly one handleRtcActionResult call, which is what
     * advances or aborts the queue.
     */
    private IRemoteBusinessRequestListener mBusinessListener = new IRemoteBusinessRequestListener() {
        @Override
        public void onSuccess(RemoteBusiness remoteBusiness, Object o, int requestType, Object baseOut) {

            int result = AYRTC_RESULT_SUCCESS;

            switch (requestType) {
                case 1: {

                    // The reply is cast to RtcAuthDTO and its room data gets this user's id, role,
                    // extensions and name, so later create, join and invitation requests carry
                    // them.
                    if(baseOut != null && mUserInfo != null) {
                        mAuthInfoDTO = (RtcAuthDTO)baseOut;

                        mAuthInfoDTO.roomTypeDTO.userId = mUserInfo.mUserId;
                        mAuthInfoDTO.roomTypeDTO.role = mUserInfo.mRole;
                        mAuthInfoDTO.roomTypeDTO.extensions = mUserInfo.mExtensions;
                        mAuthInfoDTO.roomTypeDTO.userName = mUserInfo.mName;

                        mRtcAuthInfo = mAuthInfoDTO.convertToRTCAuthInfo();
                        mRtcAuthInfo.setUserId(mUserInfo.mUserId);
                        // A room id set through setRoomId takes precedence; the reply's room id is
                        // used only when none was set.
                        if(TextUtils.isEmpty(mRoomId)){
                            mRoomId = mAuthInfoDTO.roomTypeDTO.roomId;
                        }
                    } else {
                        result = AYRTC_RESULT_FAILED;
                        AHLog.Loge(TAG, "注册房间参数错误！！！");
                    }
                    break;
                }
                // Request types 2 to 7 leave nothing to store and report success.
                case 2: {
                    break;
                }
                case 7: {
                    break;
                }
                case 3: {
                    break;
                }
                case 4: {
                    break;
                }
                case 5: {
                    break;
                }
                case 6: {
                    break;
                }
                // Unknown request types are logged but still reported as success.
                default: {

                    AHLog.Logw(TAG, "invalid requestType, requestType: " + requestType);
                    break;
                }

            }

            handleRtcActionResult(result);
        }

        // Every failed request, whatever its type, is reported as -1, which ends in
        // handleRtcException.
        @Override
        public void onError(RemoteBusiness remoteBusiness, Object o, int requestType, MtopResponse mtopResponse) {
            AHLog.Loge(TAG, "business call failed, error: " + (mtopResponse != null ? mtopResponse.getRetMsg() : null));

            AHLog.Logw(TAG, "invalid requestType!");

            handleRtcActionResult(AYRTC_RESULT_FAILED);
        }
    };
}
