/*
 * Routes URL navigation through the Selvodor Util helpers. openUrl starts the target, getIntent
 * only builds the Intent for the caller to start, and getPortalIntent builds an explicit Intent
 * for the portal activity. Each method defers to ipc$dispatch when $ipChange is set.
 */
package com.briretec.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briretec.client.config.provider.IRouterProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.reslocator.Util;

/**
 * 路由中心
 */
public class AHRouterProvider implements IRouterProvider {
    public static transient IpChange $ipChange;

    @Override
    public void openUrl(Context context, String targetUrl, Bundle extras, boolean finishPreActivity, boolean startAsNewTask) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openUrl.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;ZZ)V", new Object[]{this, context, targetUrl, extras, new Boolean(finishPreActivity), new Boolean(startAsNewTask)});
        } else {
            Util.openSelvodor(context, targetUrl, startAsNewTask, extras);
        }
    }

    @Override
    public Intent getIntent(Context context, String targetUrl, boolean startAsNewTask) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Intent) ipChange.ipc$dispatch("getIntent.(Landroid/content/Context;Ljava/lang/String;Z)Landroid/content/Intent;", new Object[]{this, context, targetUrl, new Boolean(startAsNewTask)}) : Util.getIntent(context, targetUrl, startAsNewTask);
    }

    @Override
    public Intent getPortalIntent(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Intent) ipChange.ipc$dispatch("getPortalIntent.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        }
        Intent intent = new Intent();
        // The activity is named by a string, so renaming or moving it breaks this only at runtime,
        // not at compile time.
        intent.setClassName(context, "com.taobao.ecoupon.activity.PortalActivity");
        return intent;
    }
}
