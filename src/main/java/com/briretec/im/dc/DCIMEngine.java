/*
 * Process-wide engine that keeps one DCIMManager session per user, keyed by uid. send creates or
 * reuses a session and hands it to the callback. getSession only looks a session up, and register
 * releases and removes it, so getSession finds a session only between a send and a register for
 * that uid. The connection state is fixed: isConnected always returns true and disconnect
 * listeners complete at once. resetUserData clears the user's stored data and does not use any
 * session.
 */
package com.briretec.im.dc;

import android.text.TextUtils;

import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.callback.EmptyCallback;
import com.briretec.im.callback.ResultCallback;
import com.briretec.im.callback.VoidErrorCallback;
import com.briretec.im.dc.db.DCIMDBHelper;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

public class DCIMEngine extends AHIMEngine {
    /**
     * create a DCIMEngine instance
     * @return AHIMEngine
     */
    public static AHIMEngine getInstance() {
        // Creates the single engine lazily on the first call; getCachedInstance returns null until
        // then.
        if (INSTANCE == null) {
            INSTANCE = new DCIMEngine();
        }
        return INSTANCE;
    }

    public static AHIMEngine getCachedInstance() {
        return INSTANCE;
    }

    @Override
    public void addListener(DisconnectCallback listener) {
        // No real connection exists, so the listener is completed as soon as it is registered.
        listener.onComplete();
    }

    private HashMap<String, DCIMManager> sessions = new HashMap<>();

    @Override
    public void send(AHIMUserId userId, HashMap<String, String> extensions, final ResultCallback callback) {
        DCIMManager session = null;
        // A null user or an empty uid yields no session, which reaches the callback as an error.
        if (null != userId && !TextUtils.isEmpty(userId.uid)) {
            session = sessions.get(userId.uid);
            if (session == null) {
                session = new DCIMManager(userId, extensions);
                sessions.put(userId.uid, session);
            }
        }

        if (callback != null) {
            if (session != null) {
                callback.onResult(session);
            } else {
                callback.onError(new AHIMError());
            }
        }
    }

    @Override
    public AHIMServiceProvider getSession(AHIMUserId userId) {
        AHIMServiceProvider session = null;
        if (null != userId && !TextUtils.isEmpty(userId.uid)) {
            session = sessions.get(userId.uid);
        }

        return session;
    }

    @Override
    public void register(AHIMUserId userId, EmptyCallback callback) {
        // Releases the session's services before removing it; unknown or empty uids are ignored.
        if (null != userId && !TextUtils.isEmpty(userId.uid)) {
            DCIMManager session = sessions.get(userId.uid);
            if (session != null) {
                session.release();
                sessions.remove(userId.uid);
            }
        }
    }

    /**
     * is the IMF connected to Server
     *
     * @return is the IMF connected to Server
     */
    @Override
    public boolean isConnected() {
        return true;
    }



    public static void resetUserData(AHIMUserId userId, VoidErrorCallback callback) {
        try {
            DCIMDBHelper.getInstance().clearUser(userId);
            if (null != callback) {
                callback.onComplete();
            }
        } catch (Exception ex) {
            LogFacade.error(LOG_TAG, "ResetUserData failed: " + ex.getMessage());
            if (null != callback) {
                // Failures are reported as a client-domain error with code 0 and the exception
                // message.
                callback.onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, 0, ex.getMessage(), "系统错误", null, null));
            }
        }
    }

    private static final String LOG_TAG = "com.briretec.im.dc.d";

    private static DCIMEngine INSTANCE = null;
}
