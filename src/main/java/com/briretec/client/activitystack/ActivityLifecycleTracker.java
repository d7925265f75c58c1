/*
 * Feeds Application lifecycle callbacks into the shared ActivityStack. Created activities are
 * appended to its list and destroyed ones are removed. Start and stop calls move its started
 * counter, and foreground or background listeners fire when that counter crosses between zero and
 * one. ActivityStack.init registers it once.
 */
package com.briretec.client.activitystack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * ActivityLifecycleTracker to manage all activities at runtime
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    final ActivityStack stack;

    ActivityLifecycleTracker(ActivityStack stack) {
        this.stack = stack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (stack.activities) {
            stack.activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When switching between two activities, the new one starts before the old one stops, so
        // the count stays above zero and no background event fires.
        stack.startedCount += 1;

        synchronized (stack.foregroundListeners) {
            if (stack.startedCount == 1) {
                // on ui thread
                for (ActivityStack.AppStateListener listener : stack.foregroundListeners) {
                    listener.onAppForeground();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stack.startedCount -= 1;

        synchronized (stack.foregroundListeners) {
            // Only the drop to zero, when the last started activity stops, reports background.
            if (stack.startedCount == 0) {
                // on ui thread
                for (ActivityStack.AppStateListener listener : stack.foregroundListeners) {
                    listener.onAppBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (stack.activities) {
            stack.activities.remove(activity);
        }
    }
}
