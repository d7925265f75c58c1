// Stand-in for the sign-in SDK's entry point. No account service is reachable: a user signs in on
// the stand-in sign-in page (UserLoginActivity) with the account name they give, and that session
// (name, user id, sid) is kept in the app's preferences until logout.
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.UUID;

public class Login {
    private static final String PREFS = "login4android_session";
    private static Context context;

    /** Keeps the application context and the app's settings (ttid, version, environment). */
    public static synchronized void init(Context ctx, String ttid, String version, LoginEnvType envType,
                                         DefaultTaobaoAppProvider provider) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (provider == null) {
            provider = new DefaultTaobaoAppProvider();
        }
        provider.init(context, ttid, version, envType);
        DataProviderFactory.setDataProvider(provider);
    }

    public static void login(boolean resetSession) {
        login(resetSession, null);
    }

    /**
     * Without resetSession a valid session is reported as a sign-in at once; otherwise the sign-in
     * page opens. Extras with "easylogin2" and a "username" sign that name in without the page.
     */
    public static void login(boolean resetSession, Bundle extras) {
        if (context == null) {
            return;
        }
        if (!resetSession && checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
            return;
        }
        if (extras != null && extras.getBoolean("easylogin2") && !TextUtils.isEmpty(extras.getString("username"))) {
            signIn(extras.getString("username"));
            return;
        }
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** Starts a session for the given account name and tells the app it signed in. */
    public static void signIn(String accountName) {
        String nick = accountName.trim();
        prefs().edit()
                .putString("nick", nick)
                .putString("userId", String.valueOf(nick.hashCode() & 0xffffffffL))
                .putString("sid", UUID.randomUUID().toString().replace("-", ""))
                .putString("ecode", UUID.randomUUID().toString().replace("-", ""))
                .putLong("loginTime", System.currentTimeMillis())
                .commit();
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ali.user.sdk.login.SUCCESS"));
    }

    /** The user left the sign-in page without signing in. */
    public static void cancel() {
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_CANCEL);
    }

    public static void logout(Context ctx) {
        if (context == null) {
            return;
        }
        prefs().edit().clear().commit();
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGOUT);
    }

    public static boolean checkSessionValid() {
        return !TextUtils.isEmpty(getSid());
    }

    public static String getSid() {
        return get("sid");
    }

    public static String getNick() {
        return get("nick");
    }

    public static String getUserId() {
        return get("userId");
    }

    public static String getEcode() {
        return get("ecode");
    }

    /** Whether a scanned code is the sign-in code of a web page (the account site's QR login). */
    public static boolean isQRLoginUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return host != null && host.startsWith("login.") && path != null && path.toLowerCase().contains("qrcode");
    }

    /**
     * Confirms a scanned web sign-in. No account service is reachable to confirm it to, so the page
     * that showed the code is not signed in.
     */
    public static void qrLogin(Context ctx, String url) {
    }

    /**
     * Opens an account-center page for a scene (change the mobile number, cancel the account). No
     * account center is reachable, so no page opens.
     */
    public static void navByScene(Context ctx, String scene, int requestCode) {
    }

    /** When the session began (ms), 0 when nobody is signed in. */
    public static long getLoginTime() {
        return context == null ? 0 : prefs().getLong("loginTime", 0);
    }

    /** No Alipay account is bound to the sessions signed in here. */
    public static String getAlipayLoginId() {
        return null;
    }

    /** No profile pictures are kept for the accounts signed in here. */
    public static String getHeadPicLink() {
        return null;
    }

    private static String get(String key) {
        return context == null ? null : prefs().getString(key, null);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
