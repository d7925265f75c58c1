// Stand-in for the update SDK's activity stack: the live activities in the order they were
// created (ActivityLifecycleCallbacksImpl pushes and pops them).
package com.taobao.update.activitymanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackManager {
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<Activity> stack = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushToActivityStack(Activity activity) {
        stack.add(activity);
    }

    public synchronized void popFromActivityStack(Activity activity) {
        stack.remove(activity);
    }
}
