/*
 * Handles account broadcasts for PortalActivity by action string. Unregistering an account logs
 * out and returns to the login page, and a logout only returns to the login page. A login reports
 * the login status and opens any route saved before login. Each of the three handled actions
 * clears the home cache, and other actions are ignored.
 */
package com.taobao.ecoupon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;

class LoginStatusReceiver extends BroadcastReceiver {
    final PortalActivity activity;

    LoginStatusReceiver(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action is dropped here, because a switch on a null string would throw.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.taobao.selvodor.unregister.success":
                TaoLog2.info(activity.className, "code=1000_33，接受广播：LoginAutoImpl.INTENT_ACTION_UNREGISTER_ACCOUNT_SUCCESS,退出登录！！！");
                LogFacade.info("PortalActivity", "INTENT_ACTION_UNREGISTER_ACCOUNT_SUCCESS");
                // Only this branch calls logout itself; the plain logout broadcast skips it.
                activity.getLoginHelper().logout((Context) null);
                activity.gotoLoginPage();
                HomeCache.getInstance().clearHomeData();
                break;

            case "com.taobao.selvodor.logout":
                TaoLog2.info(activity.className, "code=1000_32，接受广播：LoginAutoImpl.INTENT_ACTION_LOGOUT");
                LogFacade.info("PortalActivity", "INTENT_ACTION_LOGOUT");
                activity.gotoLoginPage();
                HomeCache.getInstance().clearHomeData();
                break;
            case "com.taobao.selvodor.login":
                activity.userBusiness.reportLoginStatus();
                HomeCache.getInstance().clearHomeData();

                //登录后打开待跳转的页面
                if (!TextUtils.isEmpty(com.taobao.ecoupon.PendingRoute.getUrl())){
                    AHRouter.open(context, com.taobao.ecoupon.PendingRoute.getUrl());
                    // The saved route is cleared after it is opened, so a later login broadcast
                    // does not open it again.
                    com.taobao.ecoupon.PendingRoute.setUrl("");
                }

                break;
            default:
                break;
        }
    }
}
