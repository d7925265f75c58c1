package com.taobao.mobile.dipei.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.login4android.Login;
import com.taobao.selvodor.GlobalConfig;

/**
 * Login entry for screens and tasks. A callback given to the constructor receives the login
 * messages (what: 1 signed in, 0 failed, 3 cancelled, 2 logged out, 5 login page requested,
 * 6 account removed) while this helper is alive; loginProcessing tells the screen it is waiting
 * for such a result.
 */
public class LoginHelper {
    private Handler handler;
    private Handler logoutHandler;
    private boolean loginProcessing;

    public LoginHelper() {
        this(null);
    }

    public LoginHelper(Handler.Callback callback) {
        if (callback != null) {
            handler = new Handler(Looper.getMainLooper(), callback);
            LoginSession.getInstance().registerHandler(handler);
        }
    }

    /**
     * Resumes the session kept from an earlier run: only when one is kept, it is signed in again
     * without a login page.
     */
    public void login() {
        if (!TextUtils.isEmpty(getSid())) {
            LoginSession.getInstance().autoLoginWithHandler(handler);
        }
    }

    /**
     * force opens the login page even when the kept session is valid; otherwise a valid session
     * signs in at once and only a missing one opens the page.
     */
    public void login(boolean force) {
        if (force) {
            LoginSession.getInstance().loginWithHandler(handler);
        } else {
            LoginSession.getInstance().autoLoginWithHandler(handler);
        }
    }

    public void startLogin() {
        loginProcessing = true;
        LoginSession.getInstance().loginWithHandler(handler);
    }

    public boolean checkSessionValid() {
        return Login.checkSessionValid();
    }

    /**
     * Without a context the application's is used for the logout broadcast.
     */
    public void logout(Context context) {
        LoginSession.getInstance().logout(context != null ? context : GlobalConfig.getApplication());
    }

    /**
     * The handler also receives the login messages until it is replaced; null removes it.
     */
    public void setLogoutHandler(Handler handler) {
        if (logoutHandler != null) {
            LoginSession.getInstance().unregisterHandler(logoutHandler);
        }
        logoutHandler = handler;
        if (handler != null) {
            LoginSession.getInstance().registerHandler(handler);
        }
    }

    public void destroy() {
        if (handler != null) {
            LoginSession.getInstance().unregisterHandler(handler);
        }
        setLogoutHandler(null);
    }

    public boolean isLoginProcessing() {
        return loginProcessing;
    }

    public void setLoginProcessing(boolean loginProcessing) {
        this.loginProcessing = loginProcessing;
    }

    public String getSid() {
        return LoginSession.getInstance().getSid();
    }

    public String getUserId() {
        return LoginSession.getInstance().getUserId();
    }

    public String getUserName() {
        return LoginSession.getInstance().getNick();
    }

    public String getECode() {
        return LoginSession.getInstance().getEcode();
    }

    public String getTaobaoUrl() {
        return LoginSession.getInstance().getHeadPicLink();
    }
}
