/*
 * Keeps one shared IM session for consult screens. On creation it posts setup to the main thread
 * and registers an engine sync listener. login checks the user id and token, builds a user id plus
 * login parameters that differ for the doctor and patient roles, and starts an asynchronous engine
 * login whose callback object is handed this manager. Notices from local push broadcasts and from
 * engine sync both pass through handleNotice and are looked up in the notice database. logout
 * resets the login state so that reconnect can log in again after a delay.
 */
package com.briretec.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.briretec.client.model.AHPushMessage;
import com.briretec.consult.rtc.RtcNoticeListener;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.AHIMSyncListener;
import com.briretec.im.adapter.SyncManager;
import com.briretec.im.callback.ConversationListener;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.db.AHIMNoticeDBHelper;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.model.AHIMUserId;
import com.briretec.im.upload.AHIMUploadConfig;
import com.briretec.imkit.IMManagerWrapper;
import com.briretec.imkit.IMUserManager;
import com.briretec.imkit.abtest.ABTestHelper;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultIMManager {
    static final String TAG = "ConsultIMManager";
    boolean loggedIn = false;
    IMManagerWrapper imClient;
    AHIMUserId imUserId;
    /**
     * Counts secondary login results toward the threshold of two in onLoginStepDone. Only logout
     * sets it back to zero.
     */
    private int pendingLoginCount = 0; // 已完成的登录步骤数

    /**
     * Being volatile lets the double-checked lock in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static ConsultIMManager instance = null;
    private String token;

    private volatile boolean initialized = false;

    public static ConsultIMManager getInstance() {
        if (instance == null) {
            synchronized (ConsultIMManager.class) {
                if (instance == null) {
                    instance = new ConsultIMManager();
                }
            }
        }
        return instance;
    }

    private ConversationListener conversationListener = new ConversationListenerAdapter(this);

    private TypingListener changeListener = new ConversationChangeListener(this);

    private BroadcastReceiver pushReceiver = new AgooPushReceiver(this);
    ABTestHelper.BucketListener statusListener = new ConnectionStatusListener(this);

    List<com.briretec.imkit.listener.ConversationListener> listeners = new ArrayList<>();
    private List<Object> pendingObjects = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posting setup to the main looper runs it on the main thread after construction, whichever
     * thread first called getInstance.
     */
    public ConsultIMManager() {
        mainHandler.post(new ManagerInitTask(this));
        SyncManager.getInstance().setListener(new EngineMessageListener(this));
    }

    /**
     * Returns null until a valid login. logout does not clear this field, so reconnect can still
     * copy the last user.
     */
    public AHIMUserId getUserId() {
        if (imUserId != null) {
            return imUserId;
        }
        return null;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * A null context falls back to the application. Because the receiver is registered with
     * LocalBroadcastManager, only in-process broadcasts with this action reach it.
     */
    void registerPushReceiver(Context context) {
        if (context == null) {
            context = GlobalConfig.getApplication();
        }

        // 监听push消息
        LocalBroadcastManager.getInstance(context).registerReceiver(pushReceiver,
                new IntentFilter("com.briretec.agoo.push"));
    }

    /**
     * Posts to the main thread, so the actual login runs later and the lock covers only the post.
     */
    synchronized public void loginAsync(String userId, String himUserToken) {
        mainHandler.post(new LoginTask2(this, userId, himUserToken));
    }


    synchronized final void login(String userId, String himUserToken) {

        LogFacade.warn(TAG, "login im:" + userId + "|" + himUserToken);
        // An empty user id or token returns before any field changes, so the previous user and
        // token stay in place.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(himUserToken)) {
            imUserId = new AHIMUserId();
            token = himUserToken;
            if(ConsultSdk.isDoctorRole()) {
                imUserId.role = "doctor";
            }
            else
            {
                imUserId.role = "patient";
            }
            imUserId.uid = userId;
            imUserId.domain = "ALIDOC";

            // When a different user logs in, the client's current user is logged out first. The
            // same user logging in again skips this step.
            if (imClient != null && !imUserId.equals(imClient.getUserId())) {
                // 切换用户会话信息
                IMUserManager.getInstance().logout(imClient.getUserId());
            }
        } else {
            return;
        }

        // The engine receives a copy of the user id, so later changes to imUserId do not reach it.
        final HashMap<String, String> params = buildLoginParams(userId, himUserToken);
        // 异步登录
        IMUserManager.getInstance().login(imUserId.copy(), params, AHIMEngine.EngineType.AHIMEngineTypeDuoCai, new LoginCallback2(this, params));
    }

    /**
     * Called once per secondary login result. Only the second call of a login opens the notice
     * channel; later calls do nothing.
     */
    final void onLoginStepDone() {
        pendingLoginCount++;
        if (pendingLoginCount == 2) {
            IMUserManager.getInstance().noticeChannel(imUserId);
        }
    }

    /**
     * Listeners are attached at most once per login, by the first non-null client offered. A
     * null client leaves the slot free.
     */
    synchronized void bindClient(IMManagerWrapper imClient) {
        // This method never assigns the imClient field; it only attaches listeners to the client
        // it is given.
        if (initialized || imClient == null) {
            return;
        }
        initialized = true;

        imClient.addConversationEventListener(changeListener);
        imClient.addConversationListener(conversationListener);
    }

    /**
     * The doctor role sends the token as doctorId and syncs one domain. The patient role sends it
     * as patientId and syncs three domains. The upload config is serialized to JSON because the
     * params map holds only strings.
     */
    private HashMap<String, String> buildLoginParams(String userId, String himUserToken) {
        HashMap<String, String> params = new HashMap<>();
        if(ConsultSdk.isDoctorRole()) {
            params.put("doctorId", himUserToken);
            params.put("doctorUserId", userId);
            params.put("syncDomains", "ALIDOC");
        }
        else
        {
            params.put("patientId", himUserToken);
            params.put("patientUserId", userId);
            params.put("syncDomains", "ALIDOC,LIGHTS,VACCINE");
        }

        AHIMUploadConfig uploadConfig = new AHIMUploadConfig();
        uploadConfig.ausBizType = "alihealthdoc";
        uploadConfig.generalMediaPathPrefix = "diagnose";
        params.put("AHIMUploadConfig", JSON.toJSONString(uploadConfig));
        return params;
    }

    public boolean isClientReady() {
        // Reports ready only when both the wrapper and its inner manager exist.
        return imClient != null && imClient.getAhimManager() != null;
    }

    /**
     * Any exception is printed and swallowed, and fields after the failing call keep their values.
     * Clearing loggedIn, initialized and the step count lets the next successful login run setup,
     * bind its client and open the notice channel again.
     */
    public void logout() {
        try {
            // The RTC notice listener is removed first, so if this call throws, the user is not
            // logged out and the state fields are not reset.
            getImService().removeNoticeListener("ALIDOC", "AHRTC", rtcHandler);

            IMUserManager.getInstance().logout(imUserId);
            loggedIn = false;
            imClient = null;
            initialized = false;
            pendingLoginCount = 0;

            ABTestHelper.getInstance().removeListener("impaas");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing if no login has ever succeeded.
     */
    public void reconnect() {
        if (imUserId == null) {
            return;
        }
        // The user id is copied before logout so the delayed task holds its own instance.
        final AHIMUserId userId = imUserId.copy();
        logout();
        // 登出后间隔一段时间再重新初始化各引擎
        new Handler().postDelayed(new LoginEngineTask(this, userId), 1000L);
    }

    RtcNoticeListener rtcHandler;

    public AHIMSyncListener getImService() {
        return AHIMServiceFactory.getHandler();
    }

    /**
     * Pushes with an empty body are dropped before any work is posted. The rest are handled on the
     * main thread.
     */
    public void onPushMessage(String pushId, String msgType, String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        mainHandler.post(new AgooPushTask(this, pushId, msgType, body));
    }

    void onNoticeSync(SyncManager.SyncPayload payload) {
        AHPushMessage message = payload.toPushMessage();
        LogFacade.warn(TAG, "notifyReceiveAIMNoticeSync");
        // Notices that arrive through sync are passed with isAgoo set to false, which tells them
        // apart from push-delivered ones.
        handleNotice(message, false);
    }

    void handleNotice(AHPushMessage message, boolean isAgoo) {
        AHIMNotice noticeObj = null;
        // A parse failure is only logged and leaves noticeObj null, so the message is dropped.
        // Notices without an id are dropped as well.
        try {
            if (message != null && !TextUtils.isEmpty(message.body)) {
                noticeObj = JSON.parseObject(message.body, AHIMNotice.class);
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "notifyReceiveNotice parse noticeId error:" + e.getMessage());
        }

        if (noticeObj != null && !TextUtils.isEmpty(noticeObj.noticeId)) {
            // The arrival time is taken before the asynchronous database query, so query delay
            // does not change it.
            long receivedAt = System.currentTimeMillis();
            AHIMNoticeDBHelper.getInstance().queryNotice(noticeObj.noticeId, new NoticeQueryCallback(this, noticeObj, receivedAt, isAgoo, message));
        }
    }

    /**
     * The list allows duplicates. removeListener removes only the first matching entry.
     */
    public void addListener(com.briretec.imkit.listener.ConversationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(com.briretec.imkit.listener.ConversationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns null after logout until a client is assigned again.
     */
    public IMManagerWrapper getImClient() {
        return imClient;
    }
}
