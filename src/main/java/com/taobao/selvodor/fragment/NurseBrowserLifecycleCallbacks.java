package com.taobao.selvodor.fragment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reloads the nurse home page when the app comes back to the foreground (the first started
 * activity after all were stopped) while the page is shown.
 */
class NurseBrowserLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final NurseBrowserFragment fragment;
    private int startedCount = 0;
    private boolean wentBackground = false;

    NurseBrowserLifecycleCallbacks(NurseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && wentBackground) {
            wentBackground = false;
            if (fragment.isAdded() && !fragment.isHidden()) {
                fragment.loadHomePage();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            wentBackground = true;
        }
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
