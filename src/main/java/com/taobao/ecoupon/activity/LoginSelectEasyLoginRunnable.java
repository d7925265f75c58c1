/*
 * Runnable that starts an easy login with the globally stored user nick and user ID, passed as the
 * username and password bundle entries.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.login.LoginManager;

class LoginSelectEasyLoginRunnable implements Runnable {
    LoginSelectEasyLoginRunnable(LoginSelectActivity loginSelectActivity) {
        activity = loginSelectActivity;
    }

    public void run() {
        // The returned instance is discarded; only getInstance's own effects matter before
        // Login.login runs.
        LoginManager.getInstance(GlobalConfig.getApplication().getApplicationContext());
        TaoLog2.info(activity.className, "easy login, user name = " + GlobalConfig.userNick);
        Bundle bundle = new Bundle();
        bundle.putBoolean("easylogin2", true);
        bundle.putString("username", GlobalConfig.userNick);
        bundle.putString("password", GlobalConfig.userId);
        Login.login(false, bundle);
    }

    final LoginSelectActivity activity;
}
