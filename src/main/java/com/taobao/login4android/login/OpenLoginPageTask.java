/*
 * Opens the login page from the application context as a login task. It first clears session-only
 * cookies, logs and tracks the attempt, then asks the navigator service to open the page with a
 * freshly generated API referer and the caller's options. If the context is missing or opening
 * throws, the failure is logged. Only when notifyOnFailure is set does it also broadcast a login
 * failure, with a distinct code per case and the controller's browser referer URL.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.thread.LoginTask;

class OpenLoginPageTask extends LoginTask {

    final LoginController controller;
    final Bundle options;
    final boolean notifyOnFailure;

    OpenLoginPageTask(LoginController controller, Bundle options, boolean notifyOnFailure) {
        this.controller = controller;
        this.options = options;
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void excuteTask() {
        Context context = DataProviderFactory.getApplicationContext();
        if (context != null) {
            try {
                // Session-only cookies are cleared before the page opens, so the login page starts
                // without them.
                Login.session.clearSessionOnlyCookie();
                LoginTLogAdapter.e("loginsdk.LoginController","start openLoginPage");
                UserTrackAdapter.sendUT("login_api_show_page");
                ServiceFactory.getService(NavigatorService.class).openLoginPage(context, ApiReferer.generateApiReferer(), options);
                LoginTLogAdapter.i("loginsdk.LoginController","aliuserLogin.openLoginPage");
            } catch (Exception e) {
                UserTrackAdapter.sendUT("Page_Account_Extend", "openLoginPageFail");
                LoginTLogAdapter.e("loginsdk.LoginController",e.getMessage());
                e.printStackTrace();
                // Callers that pass false get no broadcast, so the failure shows up only in logs
                // and tracking.
                if (notifyOnFailure) {
                    BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 721, "Exception", controller.browserRefUrl);
                }
                LoginTLogAdapter.d("loginsdk.LoginController", "login failed: Exception:" + e.getMessage());
            }
        } else {
            // A missing context uses code 722, while a thrown exception above uses 721.
            if (notifyOnFailure) {
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 722, "ContextNull", controller.browserRefUrl);
            }
            LoginTLogAdapter.d("loginsdk.LoginController", "DataProviderFactory.getApplicationContext() is null");
        }
    }
}
