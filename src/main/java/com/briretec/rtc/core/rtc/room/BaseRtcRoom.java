/*
 * Drives one audio/video call room by pairing server-side room requests with a native RTC engine
 * and a call state machine. Each room operation draws a random request code, maps it in
 * requestApis to the hash of its API name and parks the caller's callback in pendingCallbacks
 * under an operation key. onSuccess and onError use that mapping to route each response: they
 * advance the state machine, join or leave the media channel and resolve the parked callbacks. The
 * state machine reports transitions back through onStateChanged, which plays ring tones and
 * resolves pending join and leave callbacks. Listener notifications go through runOnMainThread,
 * and subclasses extend engine setup and event handling through the protected hooks.
 */
package com.briretec.rtc.core.rtc.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.CallSuper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.callback.NoticeListener;
import com.briretec.media.utils.MediaLog;
import com.briretec.media.utils.RtcUtil;
import com.briretec.rtc.core.rtc.bussiness.AHRtcBussiness;
import com.briretec.rtc.core.rtc.bussiness.in.AHRtcRoomInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHRtcAuthDTO;
import com.briretec.rtc.core.rtc.helper.AudioAccompanyPlayer;
import com.briretec.rtccore.RtcEngineApi;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.bean.AHRoomInfo;
import com.briretec.rtccore.bean.AHRtcChatUser;
import com.briretec.rtccore.bean.AHRtcUser;
import com.briretec.rtccore.config.AHRtcConfigHelper;
import com.briretec.rtccore.constant.AHRtcErrorCode;
import com.briretec.rtccore.constant.AHRtcEventEnum;
import com.briretec.rtccore.constant.RtcErrorInfo;
import com.briretec.rtccore.constant.RtcEventInfo;
import com.briretec.rtccore.engine.RtcEngineStateMachine;
import com.briretec.rtccore.engine.StateChangeListener;
import com.briretec.rtccore.engine.domain.biz.AHRtcBizOperation;
import com.briretec.rtccore.engine.domain.biz.AHRtcEngineState;
import com.briretec.rtccore.listener.RemoteUserListener;
import com.briretec.rtccore.listener.RoomEventListener;
import com.alivc.rtc.AliRtcEngine;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 主要实现音视频通话的基本逻辑
 */
public abstract class BaseRtcRoom<T extends RtcStateListener, V extends RoomEventListener>
    implements RtcEngineApi<T, V>, StateChangeListener, RequestListener {

    /**
     * Shared log tag passed to every MediaLog call in this class and visible to subclasses.
     */
    protected static final String TAG = "b";

    /**
     * Recreated by initEngine, which destroys any previous instance before asking the SDK for a
     * new one.
     */
    protected AliRtcEngine engine;                      // rtc engine实例
    /**
     * Its dimensions, frame rate and bitrate are attached to the monitoring alarm on every request
     * failure in onError.
     */
    protected AliRtcEngine.AliRtcVideoEncoderConfiguration videoEncoderConfig = new AliRtcEngine.AliRtcVideoEncoderConfiguration();

    protected AliRtcEngine.AliRtcScreenShareEncoderConfiguration screenShareEncoderConfig = new AliRtcEngine.AliRtcScreenShareEncoderConfiguration();
    /**
     * Created by createBussiness inside initBaseRoom; this room registers itself as its response
     * listener, so tracked responses come back through onSuccess or onError.
     */
    protected AHRtcBussiness business;                  // bussiness层(MTOP request)
    protected RtcEngineStateMachine stateMachine;       // 通话状态管理
    protected Map<String, String> extras;
    /**
     * Shared request payload: every room request sends this object, and a successful register
     * writes the auth info, token and room id back into it.
     */
    protected AHRtcRoomInfo roomInfo;                   // mtop的基本请求参数
    protected Context context;                          // 初始化rtcEngine时用到的context
    /**
     * Outer key is an operation name such as JOIN or LEAVE, inner key is the random request code;
     * the outer keys are fixed in initBaseRoom, and an entry is removed once completeCallbacks or
     * failCallbacks resolves it.
     */
    protected Map<String, Map<Integer, T>> pendingCallbacks; // 待回调的对象
    /**
     * Rebuilt on each successful invite, holding the invitees with their user ids decoded from
     * Base64.
     */
    protected List<AHRtcUser> invitees;                 // 发起邀请返回的用户列表

    protected String bizType;
    protected AHRtcUser currentUser;

    /**
     * Maps each random request code to the hashCode of the API name it was sent to; onSuccess and
     * onError compare that value against the API name hashes to pick a branch.
     */
    protected Map<Integer, Integer> requestApis;

    private String roomId;

    protected List<RoomEventListener> roomListeners;        // 通话状态回调监听

    protected List<RemoteUserListener> userListeners;            // 音视频通话状态回调监听

    /**
     * Keyed by user id; LinkedHashMap keeps insertion order, which getUserIds and onUsersUpdated
     * reflect.
     */
    protected Map<String, AHRtcChatUser> chatUsers = new LinkedHashMap<>();

    /**
     * Set when joinChannel finds the token expired and sends a register; the register branch of
     * onSuccess checks it to retry joinChannel instead of announcing ROOM_REGISTERED.
     */
    private boolean needRejoin = false;

    /**
     * Raised by leaveChannel before the engine leaves; volatile so other threads read the current
     * value without locking.
     */
    protected volatile boolean leaving;//退出中

    protected AHRtcChatUser localUser = new AHRtcChatUser(AppInfoHelper.getAppKey());

    /**
     * Subscribed in initBaseRoom and unsubscribed by removeImListener, which runs when a close
     * request succeeds.
     */
    protected NoticeListener imListener = new RtcNoticeListener(BaseRtcRoom.this);

    /**
     * The no-argument Handler binds to the looper of the thread running the constructor;
     * runOnMainThread posts through it from other threads.
     */
    protected Handler mainHandler = new Handler();

    /**
     * initBaseRoom must come before initRoomInfo, because initRoomInfo may call business.register
     * and business is created inside initBaseRoom.
     */
    public BaseRtcRoom(Context context, RtcEngineStateMachine stateMachine, String bizType, String roomId) {
        this.roomId = roomId;
        this.bizType = bizType;
        this.context = context;

        this.stateMachine = stateMachine;
        this.stateMachine.setStateChangeListener(this);

        initBaseRoom();
        initRoomInfo();
    }

    /**
     * The caller's roomInfo is assigned only after initBaseRoom, so initRoomInfo takes its else
     * branch and just overwrites userId with the app key; roomId stays null on this path.
     */
    public BaseRtcRoom(Context context, RtcEngineStateMachine stateMachine, AHRtcRoomInfo roomInfo) {
        this.context = context;

        this.stateMachine = stateMachine;
        this.bizType = roomInfo.roomTypeName;
        this.stateMachine.setStateChangeListener(this);

        initBaseRoom();

        this.roomInfo = roomInfo;

        initRoomInfo();
    }

    /**
     * Although declared after the constructors, this initializer runs before any constructor body,
     * because Java runs all field initializers first, so initEngine can register it.
     */
    protected AliRtcEngine.AliRtcAudioVolumeObserver volumeObserver = new RtcVolumeObserver(BaseRtcRoom.this);

    /**
     * Builds a fresh payload only when none was supplied. The role comes from RtcUtil and stays
     * unset for any role other than HOST or GUEST. When a roomId is known, a register request is
     * sent at once through the overload that is not recorded in requestApis.
     */
    private void initRoomInfo() {
        if (roomInfo == null) {
            roomInfo = new AHRtcRoomInfo();
            // 补充角色信息
            if (RtcUtil.getCurrentRole() == RtcUtil.Role.HOST) {
                roomInfo.role = "doctor";
            } else if (RtcUtil.getCurrentRole() == RtcUtil.Role.GUEST) {
                roomInfo.role = "patient";
            }

            roomInfo.roomId = roomId;
            roomInfo.roomTypeName = bizType;
            roomInfo.userId = AppInfoHelper.getAppKey();
            roomInfo.sourceName = "ALIYUN";

            if (roomId != null) {
                business.register(roomInfo, null);
            }
        } else {
            roomInfo.userId = AppInfoHelper.getAppKey();
        }
    }

    /**
     * Order matters: the engine is created first, then the callback tables, then the business
     * object, so everything exists before initRoomInfo can send a request.
     */
    private void initBaseRoom() {
        MediaLog.warn(TAG, "initBaseRoom|" + roomId
            + "|" + stateMachine.getState()
            + "|isMainThread:" + isMainThread());

        // Subscribes to IM notices under the same channel names that removeImListener later uses
        // to unsubscribe.
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC_LIVE", "AHLIVE", imListener);

        extras = new HashMap<>();

        invitees = new ArrayList<>();

        initEngine();

        // One inner map per operation key; completeCallbacks and failCallbacks look these up by
        // the same literal keys, so a new operation needs its own entry here.
        pendingCallbacks = new ConcurrentHashMap<>();
        pendingCallbacks.put("REGISTER", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("CREATE", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("INVITE", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("JOIN", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("REFUSE_JOIN", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("LEAVE", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("KICK_REMOTE", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("CANCEL_INVITE", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("INVITE_TIME_OUT", new ConcurrentHashMap<Integer, T>());
        pendingCallbacks.put("CLOSE", new ConcurrentHashMap<Integer, T>());
        requestApis = new ConcurrentHashMap<>();

        // 初始化bussiness对象
        business = createBussiness();
        // From here on, tracked responses land in onSuccess or onError of this room.
        business.setRemoteBusinessRequestListener(this);
    }

    /**
     * 初始化原生engine对象，注意，之后子类重写这个函数后，
     * 父类的这个函数必须在最开始执行
     */
    @CallSuper
    protected void initEngine() {
        // Runs from the base constructor, so a subclass override executes before the subclass's
        // own field initializers; overrides must call super first because the lines below create
        // the engine that the rest of the class uses.
        MediaLog.warn(TAG, "initEngine", "current instance: " + engine);
        // h5兼容模式
        AliRtcEngine.setH5CompatibleMode(0);

        // Destroying the old instance first means calling this again leaves one live engine held
        // by this room.
        if (engine != null) {
            MediaLog.warn(TAG, "aliRtcEngine.destroy(): " + engine);
            engine.destroy();
            engine = null;
        }

        try {
            // buildEngineConfig is a hook: subclasses add keys to the JSON, which is passed to
            // getInstance as a string.
            JSONObject rtcConfig = buildEngineConfig();
            engine = AliRtcEngine.getInstance(context, JSONObject.toJSONString(rtcConfig));
            MediaLog.warn(TAG, "initEngine", "getInstance: " + engine);
        } catch (Exception e) {
            MediaLog.error(TAG, "create engine error|" + e.getMessage());
        }

        engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive);
        engine.enableAudioVolumeIndication(500, 3, 1);

        // Clears any previously registered observer before registering volumeObserver, which
        // receives the volume indications enabled above.
        engine.unRegisterAudioVolumeObserver();
        engine.registerAudioVolumeObserver(volumeObserver);

        // Dual-stream publishing follows the cached simulcast flag; setRemoteVideoQuality later
        // chooses between the high and low streams of remote users.
        engine.publishLocalDualStream(AHRtcConfigHelper.getInstance().getCachedConfig().getRtcVideoQualityConfig().getSimulcastEnable());
    }

    /**
     * Takes the codec type from the cached video quality config, turns video preprocessing on and
     * Android USB detection off.
     */
    protected JSONObject buildEngineConfig() {
        JSONObject rtcConfig = new JSONObject();
        rtcConfig.put("user_specified_codec_type", AHRtcConfigHelper.getInstance().getCachedConfig().getRtcVideoQualityConfig().getCodecMode());
        rtcConfig.put("user_specified_video_preprocess", "TRUE");
        rtcConfig.put("enable_android_usb_detect", "FALSE");
        return rtcConfig;
    }

    /**
     * Base version only logs the new speaking state.
     */
    protected void onSpeakStateChanged(boolean isSpeaking) {
        MediaLog.warn(TAG, "onSpeakStateChanged|isSpeaking: " + isSpeaking);
    }

    // -----------------------------------------------------------------------------------------------------------------

    protected AHRtcBussiness createBussiness() {
        // Factory hook called once from initBaseRoom; overriding it lets a subclass supply its own
        // request layer.
        return new AHRtcBussiness();
    }

    // 返回engine state
    public AHRtcEngineState getEngineState() {
        return stateMachine.getState();
    }

    /**
     * Called from the close-room success branch, before the state machine is told the room is
     * closed.
     */
    protected void removeImListener() {
        AHIMServiceFactory.getHandler().removeNoticeListener("ALIDOC_LIVE", "AHLIVE", imListener);
    }

    /**
     * The auth timestamp is in seconds and is scaled to milliseconds: a timestamp of 1700 means
     * valid until 1,700,000 ms of wall-clock time. A missing roomInfo or auth info counts as
     * invalid, which sends joinChannel down its re-register path.
     */
    protected boolean isTokenValid() {
        return roomInfo != null
            && roomInfo.aliRtcAuthInfo != null
            && System.currentTimeMillis() < roomInfo.aliRtcAuthInfo.timestamp * 1000L;
    }

    /**
     * 分发通话状态回调
     */
    @CallSuper
    public void dispatchEvent(final RtcEventInfo eventInfo) {
        // Goes through runOnMainThread, which runs the notification inline on the main thread or
        // posts it to mainHandler from any other thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyRoomEvent(eventInfo);
            }
        });
    }

    /**
     * Does nothing until addRoomListener has created the list; null entries are skipped.
     */
    void notifyRoomEvent(RtcEventInfo eventInfo) {
        if (roomListeners != null) {
            for (RoomEventListener listener : roomListeners) {
                if (listener != null) {
                    listener.onRoomEvent(eventInfo);
                }
            }
        }
    }

    // 当前是否是主线程
    public boolean isMainThread() {
        // Compares loopers, so a background thread without a looper yields false.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        }
        return false;
    }

    /***************************用户相关mtop接口***************************/
    public void register(T callback) {
        MediaLog.warn(TAG, "register|");
        // The request code is the hash of a random UUID; mapping it to the register API hash lets
        // onSuccess store the returned auth info. A null callback still sends the request, with
        // nothing parked to resolve.
        int requestCode = UUID.randomUUID().hashCode();
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.register".hashCode());
        if (callback != null) {
            pendingCallbacks.get("REGISTER").put(requestCode, callback);
        }
        business.register(requestCode, roomInfo, null);
    }

    /***************************房间相关mtop接口***************************/
    // 创建房间
    public void createRoom(Map<String, String> params, T callback) {
        MediaLog.warn(TAG, "create|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();

        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.createroom".hashCode());
        if (callback != null) {
            pendingCallbacks.get("CREATE").put(requestCode, callback);
        }

        // Create is resolved as soon as the request succeeds: onSuccess applies
        // MTOP_CREATE_ROOM_SUCCESS and completes this CREATE entry.
        business.createRoom(requestCode, roomInfo, params);
    }

    public void inviteUsers(List<AHRtcUser> users, T callback) {
        inviteUsers(users, null, callback);
    }

    // 邀请对方进行通话
    public void inviteUsers(List<AHRtcUser> users, Map<String, String> params, T callback) {
        MediaLog.warn(TAG, "invite|" + JSON.toJSONString(users) + "|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();

        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.invitejoinroom".hashCode());
        if (callback != null) {
            pendingCallbacks.get("INVITE").put(requestCode, callback);
        }

        // The invitee list is carried on the shared roomInfo; on success onSuccess reads it back
        // from the request data and Base64-decodes each userId in place.
        roomInfo.inviteeList = users;
        business.inviteJoinRoom(requestCode, roomInfo, params);
    }

    // 取消邀请对方进行通话
    public void cancelInvite(String userId, Map<String, String> params, T callback) {
        MediaLog.warn(TAG, "cancelInvite|" + userId + "|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();

        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.cancelcall".hashCode());
        if (callback != null) {
            pendingCallbacks.get("CANCEL_INVITE").put(requestCode, callback);
        }

        String uid = userId;
        // User ids are sent Base64-encoded: "abc" fails isBase64 because it is not a whole group
        // of four and goes out as "YWJj", while "abcd" already matches the pattern and is sent
        // unchanged.
        if (!isBase64(uid)) {
            uid = Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP);
        }

        // Written to the shared roomInfo, so the value stays on the object that later requests
        // send.
        roomInfo.remoteUserId = uid;
        business.cancelInvite(requestCode, roomInfo, params);
    }

    // 邀请对方超时
    public void onInviteTimeOut(String userId, Map<String, String> params, T callback) {
        // Sends no request: the state machine receives CALL_TIME_OUT and the callback's
        // initialize() runs at once, outside pendingCallbacks.
        MediaLog.warn(TAG, "inviteTimeOut|" + userId + "|" + JSON.toJSONString(params));
        // 邀请方超时
        stateMachine.handleOperation(AHRtcBizOperation.CALL_TIME_OUT);
        if (callback != null) {
            callback.initialize();
        }
    }

    // 加入房间
    @Override
    public void onUserConfig(Map<String, String> params, T callback) {
        // Its success does not resolve the JOIN callback directly: onSuccess calls joinChannel,
        // and the callback completes only when the state machine reaches STATE_JOINED, which
        // resolves every pending JOIN entry. A failed request resolves it through failCallbacks.
        int requestCode = UUID.randomUUID().hashCode();
        MediaLog.warn(TAG, "join|" + JSON.toJSONString(params) + "|" + requestCode);
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.joinroom".hashCode());
        if (callback != null) {
            pendingCallbacks.get("JOIN").put(requestCode, callback);
        }

        business.joinRoom(requestCode, roomInfo, params);
    }

    /**
     * Join with no extra parameters, delegating to onUserConfig.
     */
    public void joinRoom(T callback) {
        onUserConfig(null, callback);
    }

    // 踢远端
    public void kickRemote(String userId, int reason, Map<String, String> params, T callback) {
        MediaLog.warn(TAG, "kickRemote|" + userId + "|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.remoteleaveroom".hashCode());

        if (callback != null) {
            pendingCallbacks.get("KICK_REMOTE").put(requestCode, callback);
        }

        String uid = userId;
        // Same Base64 rule as cancelInvite, but the encoded id is passed as an argument instead of
        // being written into roomInfo.
        if (!isBase64(uid)) {
            uid = Base64.encodeToString(uid.getBytes(), Base64.NO_WRAP);
        }

        business.kickRemote(requestCode,roomInfo, uid, reason, params);
    }

    public void kickRemote(String userId, int reason, T callback) {
        kickRemote(userId, reason, null, callback);
    }

    // 不接受本次通话
    public void refuseJoin(Map<String, String> params, T callback) {
        MediaLog.warn(TAG, "refuseJoin|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.refusejoinroom".hashCode());

        if (callback != null) {
            pendingCallbacks.get("REFUSE_JOIN").put(requestCode, callback);
        }

        business.refuseJoin(requestCode,roomInfo, params);
    }

    @Override
    public void refuseJoin(T callback) {
        refuseJoin(null, callback);
    }

    // 离开房间
    @Override
    public void joinRoom(int reason, Map<String, String> params, T callback) {
        // Sends the leave-room request with the caller's reason code; onSuccess then leaves the
        // media channel, and the LEAVE callback completes when the state machine reaches
        // STATE_LEAVED_ROOM.
        MediaLog.warn(TAG, "leave|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.leaveroom".hashCode());
        if (callback != null) {
            pendingCallbacks.get("LEAVE").put(requestCode, callback);
        }

        business.leaveRoom(requestCode,roomInfo, reason, params);
    }

    // 离开房间
    public void leaveRoom(Map<String, String> params, T callback) {
        MediaLog.warn(TAG, "leave|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.leaveroom".hashCode());
        if (callback != null) {
            pendingCallbacks.get("LEAVE").put(requestCode, callback);
        }
        // Same request as the reason-taking overload above, with reason 0.
        business.leaveRoom(requestCode, roomInfo, 0, params);
    }

    // 离开房间
    public void leaveRoom(T callback) {
        leaveRoom(null, callback);
    }

    /**
     * 结束问诊
     */
    public void closeRoom(Map<String, String> params, T callback) {
        // On success the IM listener is removed, MTOP_CLOSE_ROOM_SUCCESS is applied and the CLOSE
        // entry is resolved, in that order.
        MediaLog.warn(TAG, "close|" + JSON.toJSONString(params));
        int requestCode = UUID.randomUUID().hashCode();
        requestApis.put(requestCode, "mtop.briretec.common.rtc.room.closeroom".hashCode());

        if (callback != null) {
            pendingCallbacks.get("CLOSE").put(requestCode, callback);
        }

        business.closeRoom(requestCode, roomInfo, params);
    }

    /**
     * 结束问诊
     */
    public void closeRoom(T callback) {
        closeRoom(null, callback);
    }

    public void getAttendeeInfo(RequestListener requestListener) {
        MediaLog.warn(TAG, "getAttendeeInfo");
        // Skips requestApis and pendingCallbacks: the response goes straight to the supplied
        // listener, not to onSuccess or onError of this room.
        business.getAttendeeInfo(roomInfo.roomId, "0", requestListener);
    }

    // 通话状态回调监听(对于通话相关事件的监听)
    @Override
    public void setRemoteUserListener(RemoteUserListener callback) {
        // The list is created on the caller's thread, but entries are added on the main thread;
        // the contains check keeps one listener from being added twice.
        if (userListeners == null) {
            userListeners = new ArrayList<>();
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                addUserListenerNow(callback);
            }
        });
    }

    private void addUserListenerNow(RemoteUserListener callback) {
        if (!userListeners.contains(callback)) {
            userListeners.add(callback);
        }
    }

    // 移除通话状态回调监听
    public void removeRemoteUserListener(final RemoteUserListener callback) {
        // Removal is routed the same way as addition, so an add followed by a remove from the same
        // background thread is applied in that order.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                removeUserListenerNow(callback);
            }
        });
    }

    private void removeUserListenerNow(RemoteUserListener callback) {
        if (userListeners != null) {
            userListeners.remove(callback);
        }
    }

    /**
     * 分发通话状态回调
     */
    @CallSuper
    protected void notifyUsersUpdated() {
        // Listeners receive the values view of chatUsers itself, not a copy.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUsersUpdated();
            }
        });
    }

    private void dispatchUsersUpdated() {
        // An empty user map notifies nobody, so listeners never receive an empty collection from
        // here.
        if (!chatUsers.isEmpty()) {
            if (userListeners != null) {
                for (RemoteUserListener listener : userListeners) {
                    if (listener != null) {
                        listener.onUsersUpdated(chatUsers.values());
                    }
                }
            }
        }
    }

    /**
     * 分发通话状态[远端]回调[加入事件]
     */
    @CallSuper
    protected void onUserJoined(final AHRtcChatUser chatUser) {
        // Each of these protected hooks forwards one remote-user event through runOnMainThread to
        // every registered RemoteUserListener, skipping null entries.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUserJoined(chatUser);
            }
        });
    }

    private void dispatchUserJoined(AHRtcChatUser chatUser) {
        if (userListeners != null) {
            for (RemoteUserListener listener : userListeners) {
                if (listener != null) {
                    listener.onUserJoined(chatUser);
                }
            }
        }
    }

    /**
     * 分发通话状态[远端]回调[离开事件]
     */
    @CallSuper
    protected void onUserLeft(final AHRtcChatUser chatUser) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUserLeft(chatUser);
            }
        });
    }

    private void dispatchUserLeft(AHRtcChatUser chatUser) {
        if (userListeners != null) {
            for (RemoteUserListener listener : userListeners) {
                if (listener != null) {
                    listener.onUserLeft(chatUser);
                }
            }
        }
    }

    /**
     * 分发通话状态[远端]回调[麦克风事件]
     */
    @CallSuper
    protected void onUserAudioChanged(final AHRtcChatUser chatUser) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUserAudioChanged(chatUser);
            }
        });
    }

    private void dispatchUserAudioChanged(AHRtcChatUser chatUser) {
        if (userListeners != null) {
            for (RemoteUserListener listener : userListeners) {
                if (listener != null) {
                    listener.onUserAudioChanged(chatUser);
                }
            }
        }
    }

    /**
     * 分发通话状态[远端]回调[摄相头事件]
     */
    @CallSuper
    protected void onUserVideoChanged(final AHRtcChatUser chatUser) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUserVideoChanged(chatUser);
            }
        });
    }

    private void dispatchUserVideoChanged(AHRtcChatUser chatUser) {
        if (userListeners != null) {
            for (RemoteUserListener listener : userListeners) {
                if (listener != null) {
                    listener.onUserVideoChanged(chatUser);
                }
            }
        }
    }

    /**
     * 分发通话状态[远端]回调[网络状态事件]
     */
    @CallSuper
    protected void onUserNetworkChanged(final AHRtcChatUser chatUser) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUserNetworkChanged(chatUser);
            }
        });
    }

    private void dispatchUserNetworkChanged(AHRtcChatUser chatUser) {
        if (userListeners != null) {
            for (RemoteUserListener listener : userListeners) {
                if (listener != null) {
                    listener.onUserAudioMuted(chatUser);
                }
            }
        }
    }

    /**
     * 分发通话状态[远端]回调[屏幕分享事件]
     */
    @CallSuper
    protected void onUserScreenChanged(final AHRtcChatUser chatUser) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchUserScreenChanged(chatUser);
            }
        });
    }

    private void dispatchUserScreenChanged(AHRtcChatUser chatUser) {
        if (userListeners != null) {
            for (RemoteUserListener listener : userListeners) {
                if (listener != null) {
                    listener.onUserVideoMuted(chatUser);
                }
            }
        }
    }

    /**
     * 音视频通话状态回调监听(对于通话相关事件的监听)
     */
    @Override
    @CallSuper
    public void addRoomListener(RoomEventListener callback) {
        // roomListeners is a CopyOnWriteArrayList, so a dispatch loop iterates a snapshot even if
        // a listener adds or removes listeners while it is being notified.
        if (roomListeners == null) {
            roomListeners = new CopyOnWriteArrayList<>();
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                addRoomListenerNow(callback);
            }
        });
    }

    private void addRoomListenerNow(RoomEventListener callback) {
        if (!roomListeners.contains(callback)) {
            roomListeners.add(callback);
        }
    }

    /**
     * 移除通话状态监听
     */
    @Override
    public void removeRoomListener(final RoomEventListener callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                removeRoomListenerNow(callback);
            }
        });
    }

    private void removeRoomListenerNow(RoomEventListener callback) {
        if (roomListeners != null) {
            roomListeners.remove(callback);
        }
    }

    @Override
    public void muteRemoteAudio(boolean isEnable, T callback) {

    }

    @Override
    public void muteRemoteVideo(boolean isEnable, T callback) {

    }

    public void enableLocalMic(boolean isEnable, RtcStateListener callback) {

    }

    public List<String> getUserIds() {
        // Returns a copy of the ids in insertion order, so the caller's list does not change when
        // chatUsers does.
        return new ArrayList<>(chatUsers.keySet());
    }

    @Override
    public AHRtcChatUser getLocalUser() {
        return localUser;
    }

    @Override
    public AHRoomInfo getRoomInfo() {
        // Returns the same shared roomInfo that requests send, so changes made through it affect
        // later requests.
        return getRoomInfo2();
    }

    public AHRtcRoomInfo getRoomInfo2() {
        return roomInfo;
    }

    /**
     * leaving is raised before any engine call and is not cleared here; the preview stops before
     * the channel is left, and any engine exception is only logged.
     */
    protected void leaveChannel() {
        MediaLog.warn(TAG, "rtc|leaveChannel");

        try {
            leaving = true;
            engine.stopPreview();

            int result = engine.leaveChannel();
            MediaLog.warn(TAG, "rtc|leaveChannel: " + result);
        } catch (Exception e) {
            MediaLog.error(TAG, "rtc|leaveChannel error|" + e.getMessage());
        }
    }

    /**
     * With a valid token, local audio is published before joining with the stored auth info under
     * the app key. Otherwise needRejoin is set and a register is sent; when its response reaches
     * the register branch of onSuccess, the token is refreshed and this method runs again, now
     * clearing needRejoin and joining.
     */
    protected void joinChannel() {
        MediaLog.warn(TAG, "rtc|joinChannel|" + AppInfoHelper.getAppKey());
        if (isTokenValid()) {
            needRejoin = false;
            try {
                engine.publishLocalAudioStream(true);
                engine.joinChannel(roomInfo.aliRtcAuthInfo, AppInfoHelper.getAppKey());
            } catch (Exception e) {
                MediaLog.error(TAG, "rtc|joinChannel|error|" + e.getMessage());
            }

        } else {
            needRejoin = true;

            MediaLog.error(TAG, "rtc|joinChannel|checkTokenInvalid,need register");
            business.register(roomInfo, null);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object requestData, int requestCode, MtopResponse response) {
        // An unrecorded code falls back to the raw code, which only reaches a branch if it equals
        // one of the API name hashes.
        Integer httpRequestCode = requestApis.get(requestCode);

        if (httpRequestCode == null) {
            MediaLog.error(TAG, "onError|requestCode null");
            httpRequestCode = requestCode;
        }

        String apiName = "";
        // 移除回调函数
        if (httpRequestCode == "mtop.briretec.common.rtc.room.createroom".hashCode()) {
            failCallbacks("CREATE", requestCode, new RtcErrorInfo(AHRtcErrorCode.CREATE_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.createroom";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.joinroom".hashCode()) {
            failCallbacks("JOIN", requestCode, new RtcErrorInfo(AHRtcErrorCode.JOIN_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.joinroom";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.register".hashCode()) {
            failCallbacks("REGISTER", requestCode, new RtcErrorInfo(AHRtcErrorCode.REGISTER_USER_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.register";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.invitejoinroom".hashCode()) {
            failCallbacks("INVITE", requestCode, new RtcErrorInfo(AHRtcErrorCode.INVITE_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.invitejoinroom";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.cancelcall".hashCode()) {
            failCallbacks("CANCEL_INVITE", requestCode, new RtcErrorInfo(AHRtcErrorCode.CANCEL_INVITE_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.cancelcall";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.leaveroom".hashCode()) {
            failCallbacks("LEAVE", requestCode, new RtcErrorInfo(AHRtcErrorCode.LEAVE_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.leaveroom";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.remoteleaveroom".hashCode()) {
            failCallbacks("KICK_REMOTE", requestCode, new RtcErrorInfo(AHRtcErrorCode.KICK_REMOTE_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.remoteleaveroom";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.refusejoinroom".hashCode()) {
            failCallbacks("REFUSE_JOIN", requestCode, new RtcErrorInfo(AHRtcErrorCode.REFUSE_JOIN_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.refusejoinroom";
        } else if (httpRequestCode == "mtop.briretec.common.rtc.room.closeroom".hashCode()) {
            failCallbacks("CLOSE", requestCode, new RtcErrorInfo(AHRtcErrorCode.CLOSE_ROOM_FAIL, response.getRetMsg()));

            apiName = "mtop.briretec.common.rtc.room.closeroom";
        } else {
            // An unmatched code only logs; the monitoring below still runs with an empty apiName.
            MediaLog.error(TAG, "onError:invalid requestCode|" + httpRequestCode);
        }

        MediaLog.warn(TAG, "onError|" + apiName + "|" + JSONObject.toJSONString(response.getRetMsg()));
        // The failure alarm also carries the current video encoder settings and the SDK version.
        AHMonitor.commitFail((AHMAlarm) new AHMAlarm("rtc", "mtopError")
            .setErrorCode(response.getRetCode())
            .setErrorMsg(response.getRetMsg())
            .addExtension("roomId", roomInfo.roomId)
            .addExtension("bizType", bizType)
            .addExtension("width", String.valueOf(videoEncoderConfig.dimensions.width))
            .addExtension("height", String.valueOf(videoEncoderConfig.dimensions.height))
            .addExtension("fps", String.valueOf(videoEncoderConfig.frameRate))
            .addExtension("bitRate", String.valueOf(videoEncoderConfig.bitrate))
            .addExtension("apiName", apiName)
            .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));

        AHMonitor.log(new AHMLog("AHMEDIA", bizType, "mtopError")
            .addExtension("roomId", roomInfo.roomId)
            .addExtension("userId", roomInfo.userId)
            .addExtension("apiName", apiName)
            .addExtension("errorCode", response.getRetCode())
            .addExtension("errorMsg", response.getRetMsg()));
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestData, int requestCode, Object result) {
        Integer realRequestCode = requestApis.get(requestCode);

        if (realRequestCode == null) {
            // 默认值
            realRequestCode = requestCode;
        }

        String apiName = "";

        if (realRequestCode == "mtop.briretec.common.rtc.room.register".hashCode()) {
            // A null result leaves roomInfo untouched and resolves no callback. Otherwise the auth
            // info, room id and token are stored; if joinChannel triggered this register it is
            // retried, otherwise ROOM_REGISTERED is broadcast and the REGISTER entry resolved.
            if (result != null) {
                AHRtcAuthDTO authDTO = (AHRtcAuthDTO)result;

                roomInfo.sourceName = "ALIYUN";
                roomInfo.aliRtcAuthInfo = authDTO.convertToRTCAuthInfo();
                roomInfo.roomId = authDTO.roomTypeDTO.roomId;
                roomInfo.token = roomInfo.aliRtcAuthInfo.getToken();

                if (needRejoin) {
                    joinChannel();
                } else {
                    dispatchEvent(new RtcEventInfo(AHRtcEventEnum.ROOM_REGISTERED));
                    completeCallbacks("REGISTER", requestCode);
                }
            } else {
                MediaLog.error(TAG, "register返回数据为空");
            }

            apiName = "mtop.briretec.common.rtc.room.register";
        } else if (realRequestCode == "mtop.briretec.common.rtc.room.createroom".hashCode()) {
            // Unlike join and leave, create completes as soon as the request succeeds.
            stateMachine.handleOperation(AHRtcBizOperation.MTOP_CREATE_ROOM_SUCCESS);
            completeCallbacks("CREATE", requestCode);

            apiName = "mtop.briretec.common.rtc.room.createroom";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.joinroom".hashCode()) {
            // No JOIN callback is resolved here; they complete when onStateChanged sees
            // STATE_JOINED.
            joinChannel();

            apiName = "mtop.briretec.common.rtc.room.joinroom";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.invitejoinroom".hashCode()) {
            stateMachine.handleOperation(AHRtcBizOperation.MTOP_INVITE_REMOTE_USER_SUCCESS);
            invitees.clear();

            // This local roomInfo is the request data and shadows the field inside this branch;
            // its inviteeList user ids are Base64-decoded in place before each user is added to
            // invitees.
            AHRtcRoomInfo roomInfo = (AHRtcRoomInfo)requestData;
            for (AHRtcUser user : roomInfo.inviteeList) {
                user.userId = new String(Base64.decode(user.userId.getBytes(), Base64.NO_WRAP));
                invitees.add(user);
            }

            completeCallbacks("INVITE", requestCode);

            apiName = "mtop.briretec.common.rtc.room.invitejoinroom";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.cancelcall".hashCode()) {
            stateMachine.handleOperation(AHRtcBizOperation.MTOP_CANCEL_INVITE_SUCCESS);
            completeCallbacks("CANCEL_INVITE", requestCode);

            apiName = "mtop.briretec.common.rtc.room.cancelcall";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.leaveroom".hashCode()) {
            // LEAVE callbacks complete later, when onStateChanged sees STATE_LEAVED_ROOM.
            leaveChannel();

            apiName = "mtop.briretec.common.rtc.room.leaveroom";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.remoteleaveroom".hashCode()) {
            completeCallbacks("KICK_REMOTE", requestCode);

            apiName = "mtop.briretec.common.rtc.room.remoteleaveroom";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.closeroom".hashCode()) {
            // IM notices stop before the state machine learns the room is closed.
            removeImListener();

            stateMachine.handleOperation(AHRtcBizOperation.MTOP_CLOSE_ROOM_SUCCESS);
            completeCallbacks("CLOSE", requestCode);

            apiName = "mtop.briretec.common.rtc.room.closeroom";
        }else if (realRequestCode == "mtop.briretec.common.rtc.room.refusejoinroom".hashCode()) {
            stateMachine.handleOperation(AHRtcBizOperation.MTOP_REFUSE_JOIN_ROOM_SUCCESS);
            completeCallbacks("REFUSE_JOIN", requestCode);

            apiName = "mtop.briretec.common.rtc.room.refusejoinroom";
        }else {
            MediaLog.error(TAG, "invalid requestCode|" + realRequestCode);
        }

        // 注册返回的鉴权信息(token)不写入日志
        String resultLog = "mtop.briretec.common.rtc.room.register".equals(apiName)
            ? "***" : JSONObject.toJSONString(result);
        MediaLog.warn(TAG, "onSuccess|" + apiName + "|" + resultLog);

        // Refers to the field roomInfo again, since the shadowing local exists only inside the
        // invite branch.
        AHMonitor.commitSuccess((AHMAlarm) new AHMAlarm("rtc", "mtopSuccess")
            .addExtension("roomId", roomInfo.roomId)
            .addExtension("bizType", bizType)
            .addExtension("apiName", apiName)
            .addExtension("rtcVersion", AliRtcEngine.getSdkVersion()));

        AHMonitor.log(new AHMLog("AHMEDIA", bizType, "mtopSuccess")
            .addExtension("roomId", roomInfo.roomId)
            .addExtension("userId", roomInfo.userId)
            .addExtension("apiName", apiName));
    }

    /**
     * Only leaves the media channel; no leave-room request is sent and no LEAVE callback is
     * resolved.
     */
    public void exitRoom() {
        leaveChannel();
    }

    /**
     * 完成指定父类的回调操作，根据请求标识决定
     *
     * @param parentType  父类类型
     * @param requestCode 请求标识
     */
    protected void completeCallbacks(String parentType, Integer requestCode) {
        // With a request code, only that entry's initialize() runs; with null, every pending entry
        // under the key is resolved, which is how join and leave complete from onStateChanged.
        // Removing entries while iterating works because the inner maps are ConcurrentHashMaps,
        // which tolerate changes during iteration and cannot hold null values, so the null checks
        // skip nothing.
        if (pendingCallbacks.containsKey(parentType)) {
            // 直接移除对应标识的回调
            if (requestCode != null) {
                if (pendingCallbacks.get(parentType).containsKey(requestCode)) {
                    T listener = pendingCallbacks.get(parentType).get(requestCode);
                    if (listener != null) {
                        listener.initialize();
                        // 移除掉回调
                        pendingCallbacks.get(parentType).remove(requestCode);
                    }
                }
            } else {
                // 移除该父类下的所有回调
                Set<Map.Entry<Integer, T>> entries = pendingCallbacks.get(parentType).entrySet();
                Iterator<Map.Entry<Integer, T>> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<Integer, T> next = iterator.next();

                    Integer mapKey = next.getKey();
                    T listener = next.getValue();
                    if (listener != null) {
                        listener.initialize();
                        // 移除掉回调
                        pendingCallbacks.get(parentType).remove(mapKey);
                    }
                }
            }
        }

        if (requestCode != null) {
            requestApis.remove(requestCode);
        }
    }

    /**
     * 失败指定父类的回调操作，根据请求标识决定
     *
     * @param parentType  父类类型
     * @param requestCode 请求标识
     */
    protected void failCallbacks(String parentType, Integer requestCode, RtcErrorInfo errorInfo) {
        // Mirror of completeCallbacks that calls setConfig(errorInfo) instead of initialize();
        // onError always passes a request code.
        if (pendingCallbacks.containsKey(parentType)) {
            if (requestCode != null) {
                if (pendingCallbacks.get(parentType).containsKey(requestCode)) {
                    T listener = pendingCallbacks.get(parentType).get(requestCode);
                    if (listener != null) {
                        listener.setConfig(errorInfo);
                        // 移除掉回调
                        pendingCallbacks.get(parentType).remove(requestCode);
                    }
                }
            } else {
                // 移除该父类下的所有回调
                Set<Map.Entry<Integer, T>> entries = pendingCallbacks.get(parentType).entrySet();
                Iterator<Map.Entry<Integer, T>> iterator = entries.iterator();

                while (iterator.hasNext()) {
                    Map.Entry<Integer, T> next = iterator.next();

                    Integer mapKey = next.getKey();
                    T listener = next.getValue();
                    if (listener != null) {
                        listener.setConfig(errorInfo);
                        // 移除掉回调
                        pendingCallbacks.get(parentType).remove(mapKey);
                    }
                }
            }
        }

        if (requestCode != null) {
            requestApis.remove(requestCode);
        }
    }

    // 状态变更监听
    @Override
    public void onStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState, AHRtcBizOperation bizOperation) {
        MediaLog.warn(TAG, "onStateChanged"
            + "|from:" + oldState
            + "|to:" + newState);

        // Entering STATE_CALLING plays the self ring and STATE_ON_CALLING the other ring, each
        // with loop count 15 and sendLocal false; reaching STATE_LEAVED_ROOM or STATE_JOINED
        // resolves every pending LEAVE or JOIN entry at once.
        switch (newState) {
            case STATE_CALLING:
                playSelfRing(15, false);
                break;
            case STATE_ON_CALLING:
                playOtherRing(15, false);
                break;
            case STATE_LEAVED_ROOM:
                completeCallbacks("LEAVE", null);
                break;
            case STATE_JOINED:
                completeCallbacks("JOIN", null);
                break;
        }

        // The null check runs on the calling thread, so transitions are dispatched only after
        // addRoomListener has created the list.
        if (roomListeners != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dispatchStateChanged(oldState, newState);
                }
            });
        }
    }

    private void dispatchStateChanged(AHRtcEngineState oldState, AHRtcEngineState newState) {
        for (RoomEventListener listener : roomListeners) {
            if (listener != null) {
                listener.onRoomStateChanged(oldState, newState);
            }
        }
    }

    /**
     * The ring and file helpers all hand the current engine to AudioAccompanyPlayer;
     * onStateChanged calls the two ring methods.
     */
    public void playSelfRing(int loopCount, boolean sendLocal) {
        AudioAccompanyPlayer.playAssetFile(engine, "rtc_ring_self.mp3", loopCount, sendLocal);
    }

    public void playOtherRing(int loopCount, boolean sendLocal) {
        AudioAccompanyPlayer.playAssetFile(engine, "rtc_ring_other.mp3", loopCount, sendLocal);
    }

    public void playAudioFile(String fileName, int loopCount, boolean sendLocal) {
        AudioAccompanyPlayer.playFile(engine, fileName, loopCount, sendLocal);
    }

    public void stopRing() {
        AudioAccompanyPlayer.stopAudioPlay(engine);
    }

    public void onVolumeChanged(float mic, float spk, RtcStateListener callback) {

    }

    /**
     * Chooses the high or low stream of a remote user's dual stream and returns the engine's
     * status code unchanged.
     */
    public int setRemoteVideoQuality(String uid, boolean isHigh) {
        int result = engine.setRemoteVideoStreamType(uid, isHigh ?
            AliRtcEngine.AliRtcVideoStreamType.AliRtcVideoStreamTypeHigh
            : AliRtcEngine.AliRtcVideoStreamType.AliRtcVideoStreamTypeLow);
        return result;
    }

    /**
     * 知道远端用户id, 控制房间中远端用户视频流的(sub)数据
     * @param uid 用户id
     * @param sub 订阅标识
     */
    public int configSubVideo(String uid, boolean sub) {
        // Returns -2 without touching the engine when uid is not in chatUsers; subscribing uses
        // the Both track type, while unsubscribing passes the Camera track type with sub false.
        AHRtcChatUser user = chatUsers.get(uid);
        if (user == null) {
            MediaLog.warn(TAG , "configSubVideo", "sub: " + sub,
                    "not find user: " + uid);
            return -2;
        }
        AliRtcEngine.AliRtcVideoTrack track = sub ? AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth : AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera;
        int ret = engine.subscribeRemoteVideoStream(uid, track, sub);
        MediaLog.warn(TAG , "configSubVideo", "sub: " + sub,
                "uid: " + uid,
                "result: " + ret);
        return ret;
    }


    @Override
    public int getStreamType(boolean onlyHigh) {
        // Passes onlyHigh straight to publishLocalVideoStream and returns its status code.
        int ret = engine.publishLocalVideoStream(onlyHigh);

        return ret;
    }


    /**
     * Runs inline when already on the main thread, so the runnable finishes before this returns;
     * from any other thread it is queued on mainHandler and runs later in post order.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Accepts whole groups of four Base64 characters, with an optional final group padded by one
     * or two '=': "abcd" and "abc=" match, "abc" does not.
     */
    public static boolean isBase64(String str) {
        String base64Pattern = "^([A-Za-z0-9+/]{4})*"
            + "([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
        return Pattern.matches(base64Pattern, str);
    }
}
