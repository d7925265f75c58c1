// Stand-in for the single-sign-on SDK (sign-in handed over from another installed app). No such
// app is present here: support checks answer false and a launch fails with an exception.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.exception.SSOException;

import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLogin {

    public static boolean isSupportTBSsoV2(Context context) {
        return false;
    }

    public static boolean isSupportAliaySso() {
        return false;
    }

    public static void launchTao(Activity activity, ISsoRemoteParam param) {
        throw new IllegalStateException("no app to sign in with is installed");
    }

    public static void launchAlipay(Activity activity) {
        throw new IllegalStateException("no app to sign in with is installed");
    }

    /** Alipay is not installed here, so no intent is its authorization callback. */
    public static boolean isAlipayAuthCallBack(Intent intent) {
        return false;
    }

    public static void handleAlipaySSOIntent(Intent intent, IAlipayAuthEventHandler handler) {
        handler.alipayAuthFailure();
    }

    /** No app signed in for this one here, so a handed-back result is a failure. */
    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        listener.onFail(new SSOException("no app to sign in with is installed"));
    }
}
