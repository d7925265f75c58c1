/*
 * Facade that forwards login, session and handler-registration calls to the LoginManager
 * singleton, always obtained with GlobalConfig's application context. The four login methods are
 * synchronized on this singleton, so two of them never run at once through this class, while the
 * getters and registration calls are not synchronized. logout adds local cleanup and its own
 * broadcast on top of LoginManager.logout2.
 */
package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.session.CountPrefs;
import com.taobao.selvodor.session.DoctorPrefs;

class LoginSession {

    private static LoginSession instance;

    /**
     * Lazy, synchronized creation; the instance holds no state of its own.
     */
    public static synchronized LoginSession getInstance() {
        if (instance == null) {
            instance = new LoginSession();
        }
        return instance;
    }

    /**
     * Each login method returns what LoginManager returns: an empty string for the plain and
     * one-key logins, and null for the two auto variants. Results arrive through the registered
     * handler.
     */
    protected synchronized String loginWithHandler(Handler handler) {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .loginWithHandler(handler);
    }

    protected synchronized String autoLoginWithHandler(Handler handler) {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .autoLogin(handler);
    }

    protected synchronized String oneKeyLoginWithHandler(Handler handler) {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .oneKeyLogin(handler);
    }

    protected synchronized String oneKeyAutoLoginWithHandler(Handler handler) {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .oneKeyAutoLogin(handler);
    }

    protected String getHeadPicLink() {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getHeadPicLink();
    }

    protected String getSid() {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getSid();
    }

    protected String getNick() {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getNick();
    }

    protected String getUserId() {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getUserId();
    }

    protected void registerHandler(Handler handler) {
        LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .registerHandler(handler);
    }

    protected void unregisterHandler(Handler handler) {
        LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .unregisterHandler(handler);
    }

    /**
     * Order matters for listeners: LoginManager.logout2 runs first, then the stored unsigned
     * patient id and doctor info are cleared, and only then is ACTION_USER_LOGOUT broadcast, so
     * receivers find that local data already gone.
     */
    protected void logout(Context activity) {
        LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .logout2(activity);
        CountPrefs.getInstance().clearUnsignedPatientId();
        DoctorPrefs.getInstance().clearDoctorInfo();

        // This is separate from the com.taobao.selvodor.logout broadcast that LoginManager sends
        // for code 2, and it reaches only receivers in this process registered for
        // ACTION_USER_LOGOUT.
        Intent intent = new Intent(ACTION_USER_LOGOUT);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

    }

    protected String getEcode() {
        return LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext())
                .getEcode();
    }

    /**
     * Action of the local broadcast sent by logout; receivers must register for this same value.
     */
    static public String ACTION_USER_LOGOUT = "com.taobao.mobile.login.USER_LOGOUT";
}
