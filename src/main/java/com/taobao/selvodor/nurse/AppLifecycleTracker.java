package com.taobao.selvodor.nurse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the app come back to the foreground (the first started activity after all were
 * stopped) and then runs the risk check again, while active. stop() of the service deactivates it;
 * the end of a face verification enables it again.
 */
class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private boolean active = true;
    private int startedCount = 0;

    void setActive(boolean active) {
        this.active = active;
    }

    void setEnabled(boolean enabled) {
        this.active = enabled;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        CheckRisksService service = CheckRisksService.getInstance();
        if (startedCount == 1 && active && service.checkBusiness != null) {
            service.scheduleCheck(1000);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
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
