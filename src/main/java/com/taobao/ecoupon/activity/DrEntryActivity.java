/*
 * Entry point for deep-link intents, which are handled the same way from onCreate and onNewIntent.
 * A null intent or an empty data string just finishes the activity. Otherwise the URI is passed to
 * PendingRoute when no user is logged in. It is then routed with AHRouter if PortalActivity or
 * NurseWebActivity is on the ActivityStack; if not, the app is relaunched with the URI in a
 * deepLink extra. The activity finishes itself on every path.
 */
package com.taobao.ecoupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.PendingRoute;

/**
 * 深链接入口页面
 */
public class DrEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        String uri = intent.getDataString();
        if (!TextUtils.isEmpty(uri)) {
            openDeepLink(uri);
        } else {
            finish();
        }
    }

    private void openDeepLink(String uri) {
        if (!UserInfo.getInstance().isLogin()) {
            PendingRoute.setUrl(uri);
        }
        // 应用已启动时直接路由, 否则带上深链接重新启动应用
        boolean existPortalActivity = ActivityStack.getInstance().hasActivity(PortalActivity.class) ||
                ActivityStack.getInstance().containsActivity("com.taobao.selvodor.activity.NurseWebActivity");
        LogFacade.warn("DrEntryActivity", "handleUri existPortalActivity " + existPortalActivity);
        if (existPortalActivity) {
            AHRouter.open(this, uri);
        } else {
            // When the package has no launch intent, SplashActivity is started by class name
            // instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent == null) {
                intent = new Intent();
                intent.setClassName(this, "com.taobao.alijk.activity.SplashActivity");
            }
            intent.putExtra("deepLink", uri);
            startActivity(intent);
        }
        finish();
    }
}
