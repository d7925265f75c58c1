/*
 * Feeds activity lifecycle events into the shared ActivityStackManager singleton: creation passes
 * the activity to pushToActivityStack and destruction passes it to popFromActivityStack, so the
 * stack follows each activity from onActivityCreated to onActivityDestroyed. Started, resumed,
 * paused, stopped and save-state events have no body of their own. Every method first reads the
 * static $ipChange, and when it holds an IpChange the call goes to ipc$dispatch with the method's
 * signature string and arguments instead.
 */
package com.taobao.update.activitymanager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    /**
     * Static hook shared by all instances; while it is null every callback runs its own body.
     */
    public static transient IpChange $ipChange;

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
            // The return skips the push, so while the hook is set only the dispatched handler
            // decides whether the activity is recorded.
            return;
        }
        ActivityStackManager.getInstance().pushToActivityStack(activity);
    }

    /**
     * Only the hook check happens here, so no return is needed after the dispatch; the same holds
     * for the resumed, paused, stopped and save-state callbacks.
     */
    public void onActivityStarted(Activity activity) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    public void onActivityResumed(Activity activity) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    public void onActivityPaused(Activity activity) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    public void onActivityStopped(Activity activity) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
        }
    }

    public void onActivityDestroyed(Activity activity) {
        IpChange $ipChange = ActivityLifecycleCallbacksImpl.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            // As in onActivityCreated, returning here means the activity is not popped by this
            // code while the hook is set.
            return;
        }
        ActivityStackManager.getInstance().popFromActivityStack(activity);
    }
}
