package com.briretec.live.scene;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.briretec.client.activitystack.ActivityStack;

/**
 * Hides the floating live window while none of the app's pages is started (app in background)
 * and shows it again when one starts.
 */
class FloatWindowLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final WindowService service;

    FloatWindowLifecycleCallbacks(WindowService service) {
        this.service = service;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        updateVisibility();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        updateVisibility();
    }

    /** ActivityStack counts started pages before this callback (it registers first). */
    private void updateVisibility() {
        service.setWindowVisible(ActivityStack.getInstance().isAppForeground());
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
