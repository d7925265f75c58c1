/*
 * Drives one RTC consultation room through a queue of numbered actions inherited from
 * ActionManager. Public methods store call settings and queue action codes, then doAsyncAction
 * runs them. Each onAction hook issues one room operation, with rtcCallback or a RoomStateListener
 * as the reply path. Replies arrive in handleRtcActionResult, which maps the current action to a
 * state code for the RtcEngineListener. It then runs the next action, or exits the room when the
 * result differs from lastResult. Fields such as userInfo, userToken and callees must be set
 * before the hooks that read them run.
 */
package com.briretec.rtc.engine.action;

import android.content.Context;
import android.util.Log;

import anet.channel.util.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.core.AHRtcManager;
import com.briretec.rtc.core.rtc.room.AliRtcRoomEngine;
import com.briretec.rtc.engine.ActionManager;
import com.briretec.rtc.engine.AHRtcEngine;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.engine.RtcEngineListener;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRtcUser;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RtcActionManager extends ActionManager {
    static String TAG = "AYRtcActionManager";
    /**
     * RtcCallbackAdapter passes this result for every setConfig callback; at -1 it differs from
     * lastResult unless lastResult also holds -1.
     */
    static int errorCode = -1;
    private RtcEngineListener eventListener;
    protected AliRtcRoomEngine rtcRoom;
    private String accompanyPath;
    private List<AHRtcUserInfo> callees;
    private AHRtcEngine.AHRtcMode mode;
    private AHRtcUserInfo userInfo;
    private String userToken;
    private int leaveReason = 0;
    private int closeReason = 0;
    /**
     * Static, so all instances share it; a reply equal to it counts as success in
     * handleRtcActionResult.
     */
    static int lastResult;
    RtcAuthInData authData;
    /**
     * Play count handed to playAudioFile; it stays -1 until playAccompanyAudio gets a non-blank
     * file name.
     */
    private int accompanyCount = -1;
    private boolean ready = false;
    private boolean accompanyOnce = true;

    /**
     * One adapter per manager, reused for every room call, so all its replies reach
     * handleRtcActionResult on this instance.
     */
    private final RtcStateListener rtcCallback = new RtcCallbackAdapter(this);

    public RtcActionManager(Context context) {
        // The room is created as soon as the manager is built; onActionIdle replaces it when it
        // runs.
        rtcRoom = AHRtcManager.getInstance().createRoom("ALIDOC_QUICK_CONSULTATION", null);
    }

    /**
     * 设置全局事件监听器。
     */
    public void setEventListener(RtcEngineListener listener) {
        eventListener = listener;
    }

    public void setMode(AHRtcEngine.AHRtcMode mode) {
        this.mode = mode;
    }

    public void setUserInfo(AHRtcUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserToken(String token) {
        userToken = token;
    }

    public void setCallees(List<AHRtcUserInfo> callees) {
        this.callees = callees;
    }

    public void stopAll() {
        // Queues actions 1 through 6 in order and only then starts processing; the queue moves on
        // only after a matching success result.
        addAction(1);
        addAction(2);
        addAction(3);
        addAction(4);
        addAction(5);
        addAction(6);
        doAsyncAction();
    }

    public void stopCall() {
        // Action 1 is queued only when the room is not in a call or no user is set; actions 3, 4
        // and 6 are always queued.
        if (!rtcRoom.isInCall() || userInfo == null) {
            addAction(1);
        }
        addAction(3);
        addAction(4);
        addAction(6);
        doAsyncAction();
    }

    public void startConsultation(AHRtcUserInfo caller, String roomId, int callSource) {
        authData = new RtcAuthInData();
        authData.roomTypeName = "ALIDOC_QUICK_CONSULTATION";
        authData.sourceName = "ALIYUN";
        authData.userId = caller.mUserId;
        authData.roomId = roomId;
        // The call source is stored as the leave reason, both in the auth data and in the room
        // info.
        authData.leaveReason = callSource;
        rtcRoom.getRoomInfo().roomId = roomId;
        rtcRoom.getRoomInfo().leaveReason = callSource;

        // Actions 11 and 12 both map to state 7 in handleRtcActionResult.
        addAction(11);
        addAction(12);
        doAsyncAction();
    }

    public void setLeaveReason(int reason) {
        // Stored before action 8 is queued, so onActionClose logs the new value.
        leaveReason = reason;
        addAction(8);
        doAsyncAction();
    }

    public void setCloseReason(int reason) {
        // onActionJoin copies this value into the room info just before it closes the room.
        closeReason = reason;
        addAction(9);
        doAsyncAction();
    }

    public void playAccompanyAudio(String filename, int count, boolean isForever) {
        // Plays only when StringUtils.isBlank(filename) returns false; otherwise it logs and keeps the previous
        // accompaniment settings.
        if (!StringUtils.isBlank(filename)) {
            accompanyPath = filename;
            accompanyCount = count;
            // A forever loop reaches playAudioFile as a false once flag.
            accompanyOnce = !isForever;
            playAccompanyMusic();
        } else {
            LogFacade.error(TAG, "playAccompanyAudio, invalid state or argument to play audio: " + filename);
        }
    }

    public void releaseRtc() {
        rtcRoom.stopRing();
    }

    public boolean isRtcReady() {
        return rtcRoom != null && rtcRoom.isReady();
    }

    public void setSpeakerOn(boolean isOn) {
        if (rtcRoom == null) {
            return;
        }
        int result = rtcRoom.setSpeakerOn(isOn);
        LogFacade.warn(TAG, "setSpeakon: " + isOn + ", result: " + result);
    }

    public void setMuteOn(boolean isMute) {
        LogFacade.warn(TAG, "setMuteOn: " + isMute);
        if (rtcRoom != null) {
            rtcRoom.setMuted(isMute);
        }
    }

    public boolean isInRoom() {
        return rtcRoom != null && rtcRoom.isInCall();
    }

    public void reset() {
        clearActions();
        userToken = null;
        userInfo = null;
        if(callees != null) {
            // This is the list handed to setCallees, so clearing it also empties the caller's
            // list.
            callees.clear();
            callees = null;
        }
        // Exits only when a call is active; otherwise the room is left as is.
        if (isInRoom()) {
            rtcRoom.exitRoom();
        }
    }

    @Override
    protected void onActionIdle() {
        LogFacade.info(TAG, "registerRtc: " + userToken);
        // Without a token, a fresh room is created and registered with rtcCallback; with one, the
        // existing room for that token is fetched and cast.
        if (userToken == null) {
            rtcRoom = AHRtcManager.getInstance().createRoom("ALIDOC_QUICK_CONSULTATION", null);
            rtcRoom.register(this.rtcCallback);
        } else {
            rtcRoom = (AliRtcRoomEngine) AHRtcManager.getInstance().getRoom("ALIDOC_QUICK_CONSULTATION", userToken);
        }
        // A new RoomStateListener is attached on every call, whichever branch ran.
        rtcRoom.addRoomListener(new RoomStateListener(this));
    }

    @Override
    protected void onActionStart() {
        // Requires a userInfo whose mExtensions holds a JSON object; its top-level entries become
        // the room creation parameters.
        Map<String, String> param = JSONObject.parseObject(userInfo.mExtensions).toJavaObject(Map.class);
        rtcRoom.createRoom(param, this.rtcCallback);
    }

    @Override
    protected void onActionStop() {
        LogFacade.warn(TAG, "joinRoom, id: " + rtcRoom.getRoomInfo().roomId);
        // Joins the room whose id startConsultation stored in the room info.
        rtcRoom.joinRoom(this.rtcCallback);
    }

    @Override
    protected void onActionRefuse() {
        // Makes no room call and just moves on to the next queued action.
        doAsyncAction();
    }

    @Override
    protected void onActionLeave() {
        LogFacade.warn(TAG, "startInvation callees: " + callees);
        // A null or empty callee list sends no invitation, so inviteUsers gives no reply.
        if (callees != null && callees.size() > 0) {
            List<AHRtcUser> ahlist = new ArrayList<>();
            for (AHRtcUserInfo cal : callees) {
                AHRtcUser ahuser = new AHRtcUser();
                ahuser.userId = cal.mUserId;
                ahuser.role = cal.mRole;
                // The extensions are parsed again for each callee, so every user gets a fresh
                // object carrying callSource 3.
                JSONObject ext = JSONObject.parseObject(userInfo.mExtensions);
                JSONObject params = new JSONObject();
                ext.put("callSource", Integer.valueOf(3));
                String userId = (String) ext.get("sessionId");
                try {
                    params.put("sessionId", userId);
                    params.put("extInfo", ext.toJSONString());
                    params.put("doctorName", AppInfoHelper.getTtid());
                    ahuser.pushParams = params.toJSONString();
                    ahuser.pushTemplateId = "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    LogFacade.error(TAG, "startInvation encode Exception");
                }
                ahlist.add(ahuser);
            }
            rtcRoom.inviteUsers(ahlist, this.rtcCallback);
        }
    }

    @Override
    protected void onActionClose() {
        LogFacade.warn(TAG, "leaveRoom, reason: " + leaveReason);
        // When not in a call, no leave is attempted and state 5 with result 0 is reported
        // directly.
        if (isInRoom()) {
            rtcRoom.leaveRoom(this.rtcCallback);
        } else {
            LogFacade.verbose(TAG, "leaveRoom, not in room:");
            notifyStateChange(5, 0);
        }
    }

    @Override
    protected void onActionJoin() {
        LogFacade.warn(TAG, "closeRoom, reason: " + closeReason);
        // Copies the reason from setCloseReason, 0 by default, into the room info before closing.
        rtcRoom.getRoomInfo().closeReason = closeReason;
        rtcRoom.closeRoom(this.rtcCallback);
    }

    @Override
    public void onActionAnswer() {
        // Passes no listener, so no rtcCallback reply follows this refusal.
        rtcRoom.refuseJoin((RtcStateListener) null);
    }

    @Override
    public void onActionReset() {
        // Closes with the fixed reason 103 instead of closeReason.
        rtcRoom.getRoomInfo().closeReason = 103;
        rtcRoom.closeRoom(this.rtcCallback);
    }

    private void playAccompanyMusic() {
        LogFacade.warn(TAG, "playAccompanyMusic, file " + accompanyPath);
        // Uses the path, count and once flag last stored by playAccompanyAudio.
        rtcRoom.playAudioFile(accompanyPath, accompanyCount, accompanyOnce);
    }

    public void notifyStateChange(int state, int error) {
        LogFacade.warn(TAG, "notifyOutEventListener, onStateChange: " + state + ", result: " + error);
        if (eventListener != null) {
            eventListener.onStateChanged(state, error, null);
        }
    }

    /**
     * Same as notifyStateChange but forwards data, which handleRtcActionResult fills with the room
     * id.
     */
    public void notifyStateChangeWithData(int state, int error, Object data) {
        LogFacade.warn(TAG, "notifyOutEventListener, onStateChange: " + state + ", result: " + error);
        if (eventListener != null) {
            eventListener.onStateChanged(state, error, data);
        }
    }

    private void clearRtcResource() {
        LogFacade.warn(TAG, "clearRtcResource");
        rtcRoom.exitRoom();
    }

    /**
     * For calls from RoomStateListener, msg carries the remote uid with state 101 and an empty
     * string with 102.
     */
    public void notifyRemoteStateChange(int state, String msg) {
        LogFacade.warn(TAG, "notifyOutEventListener, onRemoteStateChange: " + state + ", uid: " + msg);
        if (eventListener != null) {
            eventListener.onRemoteStateChanged(state, msg);
        }
    }

    public void handleRtcActionResult(int result) {
        // The action is read from the queue, so the result is always credited to whichever action
        // is current when the reply arrives.
        int action = getCurrentAction();
        LogFacade.warn(TAG, "handleRtcActionResult, action: " + action + ", result: " + result);
        int triggerState = 0;
        String data = null;
        // Map the finished action to the engine state reported to the listener.
        switch (action) {
            case 1:
            case 2:
                triggerState = 1;
                break;
            case 3:
            // For example, a reply while action 4 is current yields state 2 with the room id as
            // data.
            case 4:
                triggerState = 2;
                data = rtcRoom.getRoomInfo().roomId;
                break;
            case 5:
                triggerState = 4;
                break;
            case 6:
                triggerState = 3;
                break;
            case 7:
            case 8:
            case 9:
                triggerState = 5;
                break;
            case 11:
            case 12:
                triggerState = 7;
                break;
            case 101:
                triggerState = 10;
                break;
            // Any unlisted code, such as 10, is logged and reported as state 10.
            default:
                Log.e(TAG, "doAsyncRtcAction invalid action: " + action);
                triggerState = 10;
                break;
        }
        // The listener is notified before the queue moves on or stops, whatever the result.
        notifyStateChangeWithData(triggerState, result, data);

        if (lastResult != result) { // failed and call finish.
            onActionFailed(action, triggerState, result);
        } else { //success and continue do action.
            doAsyncAction();
        }
    }

    private void onActionFailed(int action, int triggerState, int result) {
        // Action 0 leaves the room untouched; any other failed action exits the room, and the
        // queue is not advanced.
        if (action != 0) {
            clearRtcResource();
        }
    }

}
