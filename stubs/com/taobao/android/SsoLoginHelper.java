// Stand-in for the sign-in SDK's completion of a single sign-on (a Taobao result, an Alipay token,
// a login continued after a web step). No sign-in server is here: each one ends with the SDK's
// local "login failed" broadcast, which the screens waiting on the result listen for.
package com.taobao.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.model.LoginParam;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLoginHelper {

    public static final String ACTION_LOGIN_FAIL = "com.ali.user.sdk.login.FAIL";

    public static void handleTaobaoSsoSuccess(Activity activity, Bundle extras, ISsoRemoteParam remoteParam) {
        loginFailed(activity);
    }

    public static void loginWithAlipayToken(Activity activity, String authToken, String desKey) {
        loginFailed(activity);
    }

    public static void continueLogin(Activity activity, LoginParam loginParam) {
        loginFailed(activity);
    }

    private static void loginFailed(Activity activity) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(ACTION_LOGIN_FAIL));
    }
}
