/*
 * Decides where the splash screen goes. intercept stores the context, launch extras and callback.
 * It opens the role's home page when a doctor is logged in and cached home data exists, and the
 * login selection screen otherwise. Both routes copy the launch extras into the new intent and add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The callback receives true after the
 * home start and false after the login start.
 */
package com.taobao.mobile.dipei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.alijk.activity.SplashActivity;
import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.diandian.util.DebugLog;
import com.taobao.diandian.util.LogUtil;
import com.taobao.ecoupon.orderprompt.ActivityClassResolver;
import com.taobao.login4android.Login;

public class SplashEntryHandler implements SplashActivity.SplashLaunchInterceptor {

    public static final String TAG = "o";
    /**
     * These three fields are reset on each intercept call and read by the two start methods, which
     * must therefore run after intercept has stored them.
     */
    private Context context;
    private Bundle extras;
    private SplashActivity.SplashLaunchInterceptor.SplashInterceptCallback callback;

    @Override
    public void intercept(Context context, Intent intent, SplashActivity.SplashLaunchInterceptor.SplashInterceptCallback callback) {
        Bundle extras = null;
        this.context = context;
        if (intent != null) {
            extras = intent.getExtras();
        }
        this.extras = extras;
        this.callback = callback;

        boolean isLoginDoctor = UserInfo.getInstance().isDoctorLogin();
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        String sid = Login.getSid();
        boolean isHasCache = HomeCache.getInstance().hasHomeData();

        // A non-empty sid is logged masked as ***; a null or empty sid is printed as it is.
        DebugLog.d(TAG, "isEntry isDoctorLogin: " + isLoginDoctor
                + " isHomeDataCache: " + isHasCache
                        + " doctorId: " + doctorId
                + " sid: " + (TextUtils.isEmpty(sid) ? sid : "***"));

        // Both conditions are required: a logged-in doctor without cached home data still goes to
        // login selection.
        if (isLoginDoctor && isHasCache) {
            startMainActivity();
            callback.onResult(true);
        } else {
            LogUtil.i(TAG, "code=1000_7，handleEmptyLoginInfo()");
            startLoginSelect();
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        Pair<String, String> roleAndHomePageUrl = DoctorPrefs.getInstance()
                .getRoleAndHomePageUrl();
        // The role picks the activity class through ActivityClassResolver, and the home page URL
        // travels as the url extra.
        intent.setClassName(context, ActivityClassResolver.getInstance()
                .getActivityClassName(roleAndHomePageUrl.first));
        intent.putExtra("url", roleAndHomePageUrl.second);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("workbench_mode", "WORK_MODE");
        intent.putExtra("requestHome", true);
        context.startActivity(intent);
    }

    private void startLoginSelect() {
        TraceHelper.getInstance().beginSection("MerchantEntryHandle.handleEmptyLoginInfo");
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The class comes from the launch config's loginSelectionClassName property, falling back
        // to LoginSelectActivity when that property is unset.
        intent.setClassName(context, LaunchManager.peekInstance().getConfig().getProperties()
                .getString("loginSelectionClassName",
                        "com.taobao.ecoupon.activity.LoginSelectActivity"));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        // The result is reported after startActivity; the trace section covers the whole method.
        callback.onResult(false);
        TraceHelper.getInstance().endSection();
    }
}
