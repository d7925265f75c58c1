/*
 * Manages one user's IM session on a chosen engine type. login runs initEngine; loginByEngine then
 * either reuses an existing session, or resets user data and asks the engine to create one, with
 * the callback classes in this package carrying each step. Conversation events from the engine are
 * relayed to the listeners held here. For the DuoCai engine it also keeps a set of forced cids:
 * they are filled from conversations on that platform, saved as JSON in preferences and restored
 * on construction. logout clears the user, the session registration, the in-memory forced set and
 * all listeners.
 */
package com.briretec.imkit;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.adapter.SyncManager;
import com.briretec.im.callback.ActionCallback;
import com.briretec.im.callback.ConversationListener;
import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.log.ImLogger;
import com.briretec.imkit.reset.ResetDataManager;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IMManagerWrapper {
    /**
     * The constructor appends an engine-kind suffix, and the callback classes reuse this tag for
     * their log lines.
     */
    String logTag = "AHIM_IMManagerWrapper";
    /**
     * Null after logout; EngineCreateCallback checks it to reject a session that arrives too late.
     */
    AHIMUserId userId;
    //强制走AHIM的会话cid
    private Set<String> forcedCids = new HashSet<>();
    //当前IM引擎类型
    AHIMEngine.EngineType engineType;
    //会话监听
    List<ConversationListener> conversationListeners = new ArrayList<ConversationListener>();
    /**
     * Both listener lists are iterated by the relay classes and emptied by logout.
     */
    List<TypingListener> conversationEventListeners = new ArrayList<TypingListener>();

    //记录登录开始时间，以实现登录统计
    long loginStartTime = 0;
    //登录/断线的回调
    ActionCallback authListener = new AuthStateListener(this);

    public IMManagerWrapper(final AHIMUserId userId, final AHIMEngine.EngineType type) {
        this.userId = userId;

        //设置初始状态
        engineType = type;

        // DingTalk and HIM get their own tag suffix; every other type, DuoCai included, is tagged
        // ahim.
        if(type == AHIMEngine.EngineType.AHIMEngineTypeDingTalk){
            logTag +="[impaas]";
        }else if(type == AHIMEngine.EngineType.AHIMEngineTypeHIM){
            logTag += "[him]";
        }else{
            logTag += "[ahim]";
        }

        LogFacade.warn(logTag, "create UserIMManager");

        //恢复
        restoreForcedCids();
    }

    /***
     * 获取用户id
     * */
    public AHIMUserId getUserId() {
        return userId;
    }

    /***
     * 添加会话监听器
     *
     * @param conversationListener:对话监听器
     * */
    public void addConversationListener(ConversationListener conversationListener) {
        conversationListeners.add(conversationListener);
    }

    /***
     * 添加会话事件监听器
     *
     * @param listener:com.briretec.im.callback.TypingListener
     * */
    public void addConversationEventListener(TypingListener listener) {
        conversationEventListeners.add(listener);
    }

    /*
     * 退出登录并清空内存中的状态
     */
    public void logout() {
        LogFacade.warn(logTag,  "logout:--------------------------" + userId);
        //退出当前用户
        AHIMServiceProvider ahimManager = AHIMEngine.refreshEngine(engineType).getSession(userId);
        // The session is looked up while userId is still set, because the user is unregistered and
        // nulled only after this.
        SyncManager.getInstance().unregister(ahimManager);

        //把当前的登陆用户移除
        AHIMEngine.refreshEngine(engineType).register(userId, null);
        // Once userId is null, a session creation still in flight fails in EngineCreateCallback
        // and getAhimManager returns null.
        userId = null;

        //清空内存里面的会话和事件
        forcedCids.clear();
        // Only memory is cleared here; the persisted cid list remains and is restored by the next
        // wrapper built for DuoCai.
        conversationEventListeners.clear();
        conversationListeners.clear();
    }

    //是否缓存的AHIM发送
    public boolean isForced(AHIMCid cid) {
        // Engines other than DuoCai never report forced. Keys are compared in the AHIMCid toString
        // form that addForcedConversations stores.
        return engineType == AHIMEngine.EngineType.AHIMEngineTypeDuoCai && forcedCids.contains(cid.toString());
    }

    //记录强制走AHIM的会话并保存
    public void addForcedCid(String key) {
        forcedCids.add(key);
        // Every addition rewrites the whole set to preferences.
        persistForcedCids();
    }

    //初始化的AHIM引擎
    public AHIMServiceProvider getAhimManager() {
        AHIMEngine engine = AHIMEngine.refreshEngine(engineType);
        // Returns null before the engine exists or after logout.
        if (engine != null && userId != null) {
            return engine.getSession(userId);
        }
        return null;

    }

    //AHIM会话缓存
    private void restoreForcedCids() {
        if (AHIMEngine.EngineType.AHIMEngineTypeDuoCai == engineType) {
            try {
                // Stored as a JSON array string. Any read or parse failure is swallowed, leaving
                // the set as it was.
                String result = PreferenceHelper.getString("force_AHIM_cid_list", "");
                forcedCids.addAll(JSON.parseObject(result, List.class));
                LogFacade.warn(logTag,  "cache force_AHIM_cid_list:" + result);
            } catch (Exception e) {
            }
        }
    }

    private void persistForcedCids() {
        if (AHIMEngine.EngineType.AHIMEngineTypeDuoCai == engineType) {
            try {
                // Written only for DuoCai, matching restoreForcedCids; write failures are ignored.
                PreferenceHelper.putString("force_AHIM_cid_list", JSON.toJSONString(forcedCids));
            } catch (Exception e) {
            }
        }
    }

    public void login(final HashMap loginParams, final LoginCallback2 callback) {
        LogFacade.warn(logTag,  "login im:" + userId);
        // userId must be non-null here. An empty uid fails through the callback without touching
        // the engine.
        if (TextUtils.isEmpty(userId.uid)) {
            LogFacade.error(logTag, "userId is empty");
            if (null != callback) {
                callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1,
                        "user is empty"));
            }
            return;
        }

        // Taken before initEngine so that EngineInitCallback measures the whole wait for the
        // engine to become ready.
        final long startTime = SystemClock.elapsedRealtime();
        initEngine(new EngineInitCallback(this, startTime, loginParams, callback));
    }

    /*
     * 新用户登陆，初始化IM
     * */
    final void loginByEngine(final AHIMEngine.EngineType engineType, final HashMap loginParams, final LoginCallback2 callback) {
        // EngineInitCallback passes the wrapper's own engineType as this parameter.
        AHIMEngine engine = AHIMEngine.refreshEngine(engineType);
        AHIMServiceProvider ahimManager = engine.getSession(userId);
        LogFacade.warn(logTag,  "loginByEngine:ahimManager created=" + (ahimManager != null));

        //已有会话时直接复用
        if (ahimManager != null) {
            // On the reuse path the caller gets the existing session and push is reconnected.
            // loginStartTime is not stamped and engine listeners are not attached again, so
            // AuthStateListener logs no duration.
            if (null != callback) {
                callback.onSuccess(ahimManager);
            }

            ahimManager.getPushApi().connect();//强制登陆推送服务器
        } else {
            // With no session, stored user data for this engine and user is reset first, and login
            // continues only in the reset's finish callback.
            ResetDataManager.getInstance().resetUserData(engineType, userId, new ResetDataManager.ResetFinishListener() {
                @Override
                public void onFinish() {
                    doLogin(engineType, loginParams, callback);
                }
            });
        }
    }

    private void doLogin(final AHIMEngine.EngineType engineType, final HashMap loginParams, final LoginCallback2 callback) {
        AHIMEngine engine = AHIMEngine.refreshEngine(engineType);

        // EngineCreateCallback receives either the created session or the failure.
        engine.send(userId,
                loginParams
                ,
                new EngineCreateCallback(this, engineType, callback)
        );
    }

    void registerEngineListeners(AHIMServiceProvider ahimManager) {
        // A null session gets no listeners attached.
        if (ahimManager == null) {
            return;
        }

        //监听会话列表变化
        ahimManager.getConversationApi().addConnectionListener(new ConversationListListener(this));

        //接收对话事件
        ahimManager.getConversationApi().addConversationListener(new ConversationEventListener(this));
    }

    //预读取会话
    final void loadLocalConversations() {
        // Reads conversations from offset 0, up to 100 of them. An engine and user must exist at
        // this point, which EngineCreateCallback checks before calling this.
        getAhimManager().getConversationApi().syncConversations(0, 100, new LocalConversationsCallback(this));
    }

    //是否允许AHIM, 目前总是允许
    public boolean isCidAllowed(AHIMCid cid) {
        // Returns true for any cid, null included.
        return true;
    }

    //记录需要强制走AHIM的会话cid
    void addForcedConversations(ArrayList<AHIMConversation> conversations, String from) {
        // Only DuoCai wrappers record cids, and conversations from other platforms are skipped.
        // The stored key is the domain-qualified AHIMCid string that isForced looks up.
        if (AHIMEngine.EngineType.AHIMEngineTypeDuoCai == engineType) {
            List<String> loggerList = new ArrayList<String>();
            for (AHIMConversation conversation : conversations) {
                if (conversation.platform == AHIMEngine.EngineType.AHIMEngineTypeDuoCai.getValue()) {
                    forcedCids.add(new AHIMCid(conversation.domain, conversation.cid).toString());
                    loggerList.add(conversation.cid);
                    LogFacade.warn(logTag,  "force Ahim:" + conversation.cid);
                }
            }
            // A batch with no DuoCai-platform conversation neither logs nor rewrites preferences.
            if (loggerList.size() > 0) {
                ImLogger.logList("forceAHIMChange", "from:" + from, loggerList);
                persistForcedCids();
            }
        }
    }

    //引擎未创建时先创建, 未初始化时先初始化, 否则直接回调完成
    private synchronized void initEngine(DisconnectCallback callback) {
        // Synchronized on the wrapper, so concurrent login calls on it check engine state one at a
        // time.
        AHIMEngine engine = AHIMEngine.refreshEngine(engineType);
        LogFacade.warn(logTag, "init Engine:inited=" + (engine != null));
        // There are three cases. With no engine yet, getEngine is called and the callback waits on
        // it. With an engine that is not connected, the callback waits on that engine. Otherwise
        // the callback completes at once on the calling thread.
        if (engine == null) {
            AHIMEngine.getEngine(engineType).addListener(callback);
            return;
        }
        if (!engine.isConnected()) {
            engine.addListener(callback);
            return;
        }
        callback.onComplete();
    }

    /***
     * 登录回调
     * */
    public interface LoginCallback2 {
        /*
         * 登录成功回调
         * */
        void onSuccess(AHIMServiceProvider defaultManager);

        /***
         * 登录失败回调
         * ***/
        void onError(com.briretec.im.model.AHIMError error);
    }
}
