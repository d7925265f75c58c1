/*
 * Holds a static registry of HimSession objects, one per uid and role, plus the engine-wide server
 * clock offset. createInstance must run before getInstance returns anything but null, and building
 * the engine also asks ConfigManager2 for configuration. A send call moves to HimExecutor, where
 * it looks up or creates the session. It then posts the outcome to the main thread, where the
 * callback gets either the session or an error. getSession reads the same map, and register takes
 * the entry out and closes it.
 */
package com.briretec.him;

import android.text.TextUtils;

import com.briretec.him.config.ConfigManager2;
import com.briretec.him.convert.ConvertUtil;
import com.briretec.him.convert.HimExecutor;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.convert.SyncPrefs;
import com.briretec.him.db.conversation.DbManager;
import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.session.DbSession;
import com.briretec.him.sync.model.SyncInfoModel;
import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.AHIMMarkerInterface;
import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.callback.EmptyCallback;
import com.briretec.im.callback.ResultCallback;
import com.briretec.im.callback.VoidErrorCallback;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HimEngine extends AHIMEngine {
    /**
     * Local clock minus server clock in milliseconds; zero is treated as not yet measured.
     */
    private long serverTimeOffset = 0;
    private AppAuthInfo api;

    private static HimEngine instance;
    /**
     * Static, so sessions survive createInstance replacing the instance. It is a concurrent map
     * because HimExecutor tasks write to it while getSession and register read or remove entries
     * from whatever thread calls them.
     */
    private static Map<String, HimSession> sessions = new ConcurrentHashMap<>();


    /**
     * Each call replaces the stored instance with a new engine.
     */
    public static HimEngine createInstance() {
        instance = new HimEngine();
        return instance;
    }

    public static HimEngine getInstance() {
        return instance;
    }

    /**
     * Both checks must pass. The preference defaults to true when unset, and the database check is
     * per uid; the result and both flags are logged before returning.
     */
    public static boolean isAvailable(String uid) {
        boolean engineAvailable = PreferenceHelper.getBoolean("isEngineAvailable", true);
        boolean isDbAvailable = DbManager.isDbAvailable(uid);

        String msg = "isEngineAvailable=" + engineAvailable + " isDBAvailable=" + isDbAvailable;
        MessageMonitor.logEventWithInfo("HAIM.Engine", "isAvailable", "" + (engineAvailable && isDbAvailable), msg);
        return engineAvailable && isDbAvailable;
    }

    /**
     * Does nothing, and never calls back, when the user id or uid is empty or when no database
     * operator exists for that uid. Otherwise it clears the stored sync info first and calls back
     * once the transaction finishes.
     */
    public static void clearUserData(AHIMUserId userId, VoidErrorCallback callback) {
        if (userId == null || TextUtils.isEmpty(userId.uid)) {
            return;
        }
        String uid = ConvertUtil.toUidString(userId);
        DbSession operator = DbManager.getOperator(GlobalConfig.getApplication(), uid);
        if (operator == null) {
            return;
        }
        SyncPrefs.getInstance(ConvertUtil.toUidString(userId)).setSyncInfo((SyncInfoModel) null);
        operator.runInTransaction(result -> notifyCallback(callback, result));

    }

    /**
     * The DbResult is ignored, so onComplete fires whether the transaction succeeded or not.
     */
    private static void notifyCallback(VoidErrorCallback callback, DbResult result) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    private HimEngine() {
        api = new AppAuthInfo();
        ConfigManager2.getInstance().requestConfig();
    }

    public AHIMMarkerInterface getApi() {
        return api;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void addListener(DisconnectCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    private void initSession(AHIMUserId userId, HashMap params, ResultCallback callback) {
        createSession(userId, params, callback);
    }

    @Override
    public void send(AHIMUserId userId, HashMap<String, String> params, ResultCallback callback) {
        // Session lookup and creation run on HimExecutor, and the callback is invoked later on the
        // main thread.
        HimExecutor.post(() -> initSession(userId, params, callback));
    }

    /**
     * Creates a session only when none exists under uid@role; an existing one is reused and params
     * are then ignored. A construction failure becomes a client-domain error carrying the
     * exception message, so the callback gets a result on every path.
     */
    private void createSession(AHIMUserId userId, HashMap<String, String> params, ResultCallback callback) {
        AHIMError error = null;
        HimSession session = null;
        try {
            if (userId == null || TextUtils.isEmpty(userId.uid)) {
                error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "userId null");
            } else {
                String key = buildSessionKey(userId);
                session = sessions.get(key);
                if (session == null) {
                    session = new HimSession(userId, params);
                    sessions.put(key, session);
                }
            }
        } catch (Throwable e) {
            error = new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "exception:" + e.getMessage());
        }

        dispatchResult(session, error, callback);
    }

    private void dispatchResult(HimSession session, AHIMError error, ResultCallback callback) {
        MainThreadExecutor2.getInstance().post(() -> deliverResult(session, callback, error));
    }

    private static void deliverResult(HimSession session, ResultCallback callback, AHIMError error) {
        // A non-null session means success; the error is read only on the failure branch.
        if (session != null) {
            callback.onResult(session);
        } else {
            callback.onError(error);
        }
    }


    @Override
    public AHIMServiceProvider getSession(AHIMUserId userId) {
        return sessions.get(buildSessionKey(userId));
    }

    @Override
    public void register(AHIMUserId userId, EmptyCallback callback) {
        // The entry is removed before closing, so getSession no longer returns the session once
        // shutdown starts.
        HimSession session = sessions.remove(buildSessionKey(userId));
        if (session != null) {
            session.close();
        }
    }

    /**
     * Example: a local time of 10,000 with an offset of 1,000 gives a server time of 9,000.
     */
    public long getServerTime() {
        return System.currentTimeMillis() - serverTimeOffset;
    }

    /**
     * Non-positive server times are ignored, and the smallest offset seen is kept. For example,
     * offsets of 1,000 then 700 leave 700, and a later 900 is dropped. A negative offset, meaning
     * the server is ahead, is smaller still and replaces it.
     */
    protected void updateServerTimeOffset(long serverTime) {
        if (serverTime > 0) {
            long offset = System.currentTimeMillis() - serverTime;
            if (serverTimeOffset == 0 || offset < serverTimeOffset) {
                LogFacade.warn("HAIM.Engine", "serverTimeOffset update:" + offset);
                serverTimeOffset = offset;
            }
        }
    }

    /**
     * Keys take the form uid@role, so uid u1 with role 2 gives u1@2; createSession, getSession and
     * register all use this format.
     */
    private String buildSessionKey(AHIMUserId userId) {
        return userId.uid + "@" + userId.role;
    }

}
