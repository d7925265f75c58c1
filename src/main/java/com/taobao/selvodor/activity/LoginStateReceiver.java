/*
 * Broadcast receiver that keeps NurseWebActivity in step with the account session by switching on
 * three actions: logout, login and successful account unregistration. Every branch clears the home
 * cache. Logout and unregistration also send the user to the login page, while login reports its
 * status and replays a stored route. Intents with no action, or with any other action, are
 * ignored.
 */
package com.taobao.selvodor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.nurse.NurseAudioRecordManager;
import com.taobao.selvodor.nurse.NurseLocationManager;
import com.taobao.alijk.nurse.NursePermissionManager;
import com.taobao.selvodor.session.HomeCache;
import com.taobao.diandian.util.LogFacade;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.PendingRoute;

/**
 * 登录状态监测
 */
class LoginStateReceiver extends BroadcastReceiver {

    final NurseWebActivity activity;

    LoginStateReceiver(NurseWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.taobao.selvodor.logout":// 退出
                    TaoLog2.info(activity.logTag, "code=1000_32，接受广播：LoginAutoImpl.INTENT_ACTION_LOGOUT");
                    LogFacade.info(activity.logTag, "INTENT_ACTION_LOGOUT");
                    activity.gotoLoginPage();
                    HomeCache.getInstance().clearHomeData();

                    // On logout the location, permission and audio-record singletons are also
                    // released, after the login page is opened and the cache is cleared.
                    NurseLocationManager.getInstance().release();
                    NursePermissionManager.getInstance().onDestroy();
                    NurseAudioRecordManager.getInstance().onDestroy();

                    break;
                case "com.taobao.selvodor.login": // 登录
                    activity.userBusiness.reportLoginStatus();
                    HomeCache.getInstance().clearHomeData();

                    // 打开暂存的跳转地址后清空
                    if (!TextUtils.isEmpty(PendingRoute.getUrl())) {
                        AHRouter.open(context, PendingRoute.getUrl());
                        // Resetting the route to empty makes it open only once; a later login with
                        // an empty route skips the open.
                        PendingRoute.setUrl("");
                    }

                    break;
                case "com.taobao.selvodor.unregister.success": // 账号注销成功，显示登录页面
                    TaoLog2.info(activity.logTag, "code=1000_33，接受广播：LoginAutoImpl.INTENT_ACTION_UNREGISTER_ACCOUNT_SUCCESS,退出登录！！！");
                    LogFacade.info(activity.logTag, "INTENT_ACTION_UNREGISTER_ACCOUNT_SUCCESS");
                    // Unlike the plain logout branch, this one ends the session through
                    // loginManager with a null context before showing the login page, and it does
                    // not release the nurse singletons.
                    activity.loginManager.logout((Context) null);
                    activity.gotoLoginPage();
                    HomeCache.getInstance().clearHomeData();
                    break;
                default:
                    break;
            }
        }
    }
}
