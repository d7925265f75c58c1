/*
 * Implements the navigation service on the native router: pages open through PageRouter, and
 * intents are built as explicit VIEW intents carrying the URL as data.
 */
package com.briretec.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briretec.client.service.spi.NavigationService;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.router2.PageRouter;

/**
 * 原生跳转实现类
 */
public class IntentRouter implements NavigationService {

    /**
     * 打开页面
     */
    @Override
    public void openPage(Context context, String url, Bundle extras, boolean flagA, boolean flagB) {
        // Of the two flags, only flagB is forwarded to PageRouter, together with the extras
        // bundle.
        PageRouter.openPageWithBundle(context, url, flagB, extras);
    }

    /**
     * 创建 Intent
     */
    @Override
    public Intent createIntent(Context context, String url, boolean flag) {
        String packageName = GlobalConfig.getApplication().getPackageName();
        Intent intent = new Intent();
        // The component is fixed by class name inside the running application's own package, so
        // the intent is explicit whatever the URL holds.
        intent.setClassName(packageName, "com.taobao.ecoupon.activity.DrEntryActivity");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        return intent;
    }
}
