/*
 * Drives the feedback gesture from activity lifecycle events, and only resume and destroy do any
 * work; the other callbacks return after the $ipChange check. On each resume, the gesture is
 * paused while the screenshot feedback screen is in front. For any other activity, the gesture is
 * unpaused and given its overlay when the feature is enabled. On destroy, the activity's hash code
 * is dropped from FDGestureDetector's list, so the list only holds activities that have not yet
 * been destroyed.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;

public final class GestureLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
			return;
		}

    }

    @Override
    public void onActivityStarted(Activity activity) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}

    }

    @Override
    public void onActivityResumed(Activity activity) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}
        // The class name is compared case-insensitively with ScreenShotActivity.activityClassName,
        // and while that screen is resumed, isValid reports false. Resuming any other activity
        // with the feature enabled lifts the pause, so leaving the feedback screen restores the
        // gesture.
        if(activity!=null && activity.getComponentName().getClassName().equalsIgnoreCase(ScreenShotActivity.activityClassName)){
            FDGestureDetector.pause();
        }else if(FDGestureDetector.mEnable) {
            FDGestureDetector.resume();
            // This runs on every resume, but the overlay is added only the first time per activity
            // because the hash-code list is checked first; a null activity is rejected inside the
            // call.
            FDGestureDetector.attachGestureViewToActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}

    }

    @Override
    public void onActivityStopped(Activity activity) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
			return;
		}

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
			return;
		}

        if(activity != null) {
            Integer actCode = Integer.valueOf(activity.hashCode());
            if(FDGestureDetector.gestureAddedActivity.contains(actCode)) {
                // Because actCode is an Integer, remove resolves to ArrayList.remove(Object) and
                // deletes the matching entry rather than the element at that index.
                FDGestureDetector.gestureAddedActivity.remove(actCode);
                Log.d("tingxiang  ", "gestureAddedActivity remove" + actCode);
            }
        }
    }

	public static transient IpChange $ipChange;
}
