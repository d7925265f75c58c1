// Stand-in for the AIM IM SDK (com.alibaba.android.ark). The SDK is a native engine talking to
// its own servers; this stand-in keeps everything in the process: one engine, a manager per
// logged-in user, and per user an in-memory store of conversations and messages (AIMUserStore).
// Messages sent are stored, listed and reported to the registered listeners; nothing leaves the
// process. Callbacks run on the calling thread (the adapters post them to the main thread).
package com.alibaba.android.ark;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AIMEngine {
    private static AIMEngine sEngine;
    private static AIMLogHandler sLogHandler;
    private static AIMLogLevel sLogLevel = AIMLogLevel.AIM_LOG_LEVEL_WARNING;
    /** Stored data per user uid; kept across manager release, cleared by ResetUserData. */
    private static final Map<String, AIMUserStore> sStores = new HashMap<>();

    private final AIMSettingService settingService = new AIMSettingService();
    private final Map<String, AIMManager> managers = new HashMap<>();
    private boolean started;

    private AIMEngine() {
    }

    public static synchronized AIMEngine CreateAIMEngine() {
        if (sEngine == null) {
            sEngine = new AIMEngine();
        }
        return sEngine;
    }

    public static synchronized AIMEngine GetAIMEngine() {
        return sEngine;
    }

    public static void SetLogHandler(AIMLogLevel level, AIMLogHandler handler) {
        sLogLevel = level == null ? AIMLogLevel.AIM_LOG_LEVEL_WARNING : level;
        sLogHandler = handler;
    }

    static void log(AIMLogLevel level, String msg) {
        AIMLogHandler handler = sLogHandler;
        if (handler != null && level.getValue() >= sLogLevel.getValue()) {
            handler.OnLog(level, msg);
        }
    }

    /** Drops the stored data of a user; refused while that user's manager is open. */
    public static void ResetUserData(String dataPath, AIMUserId userId, AIMResetUserDataListener listener) {
        AIMEngine engine = GetAIMEngine();
        if (userId == null || TextUtils.isEmpty(userId.uid)) {
            notifyFailure(listener, new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.RESET_USER_DATA_INVALID_PARAM.getValue(), "userId empty", "userId empty"));
            return;
        }
        if (engine != null && engine.GetIMManager(userId) != null) {
            notifyFailure(listener, new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.RESET_USER_DATA_USER_IS_RUNNING.getValue(), "user is running", "user is running"));
            return;
        }
        synchronized (sStores) {
            sStores.remove(userId.uid);
        }
        log(AIMLogLevel.AIM_LOG_LEVEL_WARNING, "ResetUserData:" + userId);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static void notifyFailure(AIMResetUserDataListener listener, AIMError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    static AIMUserStore storeOf(AIMUserId userId) {
        synchronized (sStores) {
            AIMUserStore store = sStores.get(userId.uid);
            if (store == null) {
                store = new AIMUserStore();
                sStores.put(userId.uid, store);
            }
            return store;
        }
    }

    public AIMSettingService GetSettingService() {
        return settingService;
    }

    /** Needs a data path in the settings, as the engine keeps its data there. */
    public void Start(AIMEngineStartListener listener) {
        if (TextUtils.isEmpty(settingService.dataPath)) {
            listener.onFailure(new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.ARK_SETTING_NOT_READY.getValue(), "data path not set", "data path not set"));
            return;
        }
        started = true;
        log(AIMLogLevel.AIM_LOG_LEVEL_WARNING, "engine started, device " + settingService.deviceId);
        listener.onSuccess();
    }

    public boolean IsStarted() {
        return started;
    }

    public synchronized AIMManager GetIMManager(AIMUserId userId) {
        if (userId == null || userId.uid == null) {
            return null;
        }
        return managers.get(userId.uid);
    }

    public void CreateIMManager(AIMUserId userId, HashMap<String, String> extras, AIMManagerCreateListener listener) {
        if (!started) {
            listener.onFailure(new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.ARK_ENGINE_NOT_START.getValue(), "engine not started", "engine not started"));
            return;
        }
        if (userId == null || TextUtils.isEmpty(userId.uid)) {
            listener.onFailure(new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                    AIMErrClientCode.ARK_MANAGER_INIT_FAILED.getValue(), "userId empty", "userId empty"));
            return;
        }
        AIMManager manager;
        synchronized (this) {
            manager = managers.get(userId.uid);
            if (manager == null) {
                manager = new AIMManager(this, userId, storeOf(userId));
                managers.put(userId.uid, manager);
            }
        }
        listener.onSuccess(manager);
    }

    public void ReleaseIMManager(AIMUserId userId, AIMReleaseManagerListener listener) {
        AIMManager manager;
        synchronized (this) {
            manager = userId == null ? null : managers.remove(userId.uid);
        }
        if (manager == null) {
            if (listener != null) {
                listener.onFailure(new AIMError(AIMErrDomain.AIM_ERR_DOMAIN_CLIENT,
                        AIMErrClientCode.ARK_MANAGER_NOT_EXIST.getValue(), "manager not exist", "manager not exist"));
            }
            return;
        }
        manager.GetAuthService().Logout(null);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
