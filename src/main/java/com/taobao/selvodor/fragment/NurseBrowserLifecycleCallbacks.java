package com.taobao.selvodor.fragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The nurse home's activity callbacks. Coming back to the foreground needs nothing here: the
 * fragment's onResume reloads the home page then.
 */
class NurseBrowserLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    NurseBrowserLifecycleCallbacks(NurseBrowserFragment fragment) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
