/*
 * Process-wide singleton that keeps activities created after init in creation order and tracks
 * whether any of them is started. Both are fed by ActivityLifecycleTracker once init has
 * registered it. List queries hold the list's own lock and walk it from newest to oldest.
 * Foreground and background listeners sit in a separate list guarded by its own lock.
 */
package com.briretec.client.activitystack;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：管理运行时的所有Activity，提供app前后台监听
 */
public class ActivityStack {

    private static ActivityStack instance;

    private boolean initialized = false;

    /**
     * 维护所有的activity
     */
    final List<Activity> activities = new ArrayList<>();

    /**
     * 监听app前后台事件
     */
    List<AppStateListener> foregroundListeners = new ArrayList<>();

    /**
     * Number of started activities, written by the tracker; a value above zero means the app is in
     * the foreground.
     */
    int startedCount = 0;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        // Double-checked lazy creation; the second null check inside the lock stops two threads
        // from both constructing an instance.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    public synchronized void init(Application application) {
        // Repeat calls return early, so the tracker is registered only once and lifecycle events
        // are not counted twice.
        if (initialized) {
            return;
        }

        initialized = true;

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /**
     * 获取当前应用栈顶的Activity
     */
    public Activity getTopActivity() {
        synchronized (activities) {
            // Scans from the newest activity down and skips finishing ones; e.g. with [A, B] where
            // B is finishing, A is returned. An empty list gives null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }

        return null;
    }

    /**
     * 关闭栈顶的指定classname之上的activity
     */
    public void finishActivitiesAbove(String activityClassName) {
        if (TextUtils.isEmpty(activityClassName)) {
            return;
        }

        synchronized (activities) {
            // Finishes activities from the top down until the first one whose class name matches,
            // and that one is kept; if none matches, every activity in the list is finished.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (activity.getClass().getName().equals(activityClassName)) {
                    break;
                }
                activity.finish();
            }
        }
    }

    @NonNull
    public List<Activity> getActivities() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<>(activities);
    }

    /**
     * 栈内是否存在指定Activity
     */
    public boolean hasActivity(Class<? extends Activity> targetActivity) {
        if (targetActivity == null) {
            return false;
        }

        return containsActivity(targetActivity.getName());
    }

    public boolean containsActivity(String className) {
        synchronized (activities) {
            if (TextUtils.isEmpty(className) || activities.isEmpty()) {
                return false;
            }

            for (Activity activity : activities) {
                if (activity == null) {
                    continue;
                }

                if (TextUtils.equals(activity.getClass().getName(), className)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * app是否在前台
     */
    public boolean isAppForeground() {
        return startedCount > 0;
    }

    /**
     * watch app state
     */
    public void addListener(final AppStateListener listener) {
        synchronized (foregroundListeners) {
            foregroundListeners.add(listener);
        }
    }

    /**
     * unwatch app state
     */
    public void removeListener(final AppStateListener listener) {
        synchronized (foregroundListeners) {
            foregroundListeners.remove(listener);
        }
    }

    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();
    }
}
