package com.taobao.ecoupon.upgrade;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.update.b.k;
import com.taobao.update.framework.UpdateRuntime;

/**
 * Holds an update prompt that arrived while no allowed activity was on top, and shows it on the
 * first allowed activity that resumes; then it stops listening.
 */
class CacheStore implements Application.ActivityLifecycleCallbacks {
    final UpdateConfirmHandler handler;
    final String msg;
    final k confirm;

    CacheStore(UpdateConfirmHandler handler, String msg, k confirm) {
        this.handler = handler;
        this.msg = msg;
        this.confirm = confirm;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (handler.isActivityAllowed(activity)) {
            UpdateRuntime.getContext().unregisterActivityLifecycleCallbacks(this);
            handler.showUpgradeDialog(activity, msg, confirm);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
