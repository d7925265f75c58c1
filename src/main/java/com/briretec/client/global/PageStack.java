/*
 * Keeps an app-wide record of live activities and of how many are started, fed by lifecycle
 * callbacks that init registers on the Application. Created activities are appended and destroyed
 * ones removed, so the last entry is the most recently created activity still alive. Started and
 * stopped events move a counter that isAppOnForeground compares with zero. getTopActivity and
 * popTo only see activities created after init ran. The single instance comes from getInstance,
 * and each public method defers to the $ipChange hook's ipc$dispatch when that hook is set.
 */
package com.briretec.client.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class PageStack {
    public static transient IpChange $ipChange;
    private static PageStack sInstance;
    /**
     * Ordered by creation; an activity stays here after finish() until its destroy callback fires.
     */
    private List<Activity> mActivityStack = new ArrayList<>();
    /**
     * Counts activities that have started and not yet stopped.
     */
    private int frontActivityCount = 0;

    private PageStack() {
    }

    public static PageStack getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PageStack) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/client/global/PageStack;", new Object[0]);
        }
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (PageStack.class) {
                if (sInstance == null) {
                    sInstance = new PageStack();
                }
            }
        }
        return sInstance;
    }

    /**
     * Call once: every call registers another callback set, so a second call would add each
     * activity twice and move the counter by two.
     */
    public void init(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;)V", new Object[]{this, application});
        } else {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static transient IpChange $ipChange;

                public void onActivityDestroyed(Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    } else {
                        PageStack.this.mActivityStack.remove(activity);
                    }
                }

                // Paused and resumed are not tracked; foreground state relies only on started and
                // stopped.
                public void onActivityPaused(Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    }
                }

                public void onActivityResumed(Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    }
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                    }
                }

                public void onActivityStarted(Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
                    } else {
                        PageStack.this.frontActivityCount = PageStack.this.frontActivityCount + 1;
                    }
                }

                public void onActivityStopped(Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
                        return;
                    }
                    PageStack.this.frontActivityCount = PageStack.this.frontActivityCount - 1;
                }

                public void onActivityCreated(Activity activity, Bundle bundle) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                    } else {
                        PageStack.this.mActivityStack.add(activity);
                    }
                }
            });
        }
    }

    public Activity getTopActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("getTopActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        // Returns null when nothing is tracked, such as before init or after every activity is
        // destroyed.
        if (this.mActivityStack.size() > 0) {
            return (Activity) this.mActivityStack.get(this.mActivityStack.size() - 1);
        }
        return null;
    }

    public void popTo(String activityName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("popTo.(Ljava/lang/String;)V", new Object[]{this, activityName});
        } else if (!TextUtils.isEmpty(activityName)) {
            // Walks from the newest activity down, finishing each one until a class name equals
            // activityName. For example, with A, B, C created in that order and popTo given B's
            // class name, only C is finished. If no class matches, every tracked activity is
            // finished, and a null or empty name does nothing.
            for (int size = this.mActivityStack.size() - 1; size >= 0; size--) {
                Activity activity = (Activity) this.mActivityStack.get(size);
                if (activity.getClass().getName().equals(activityName)) {
                    return;
                }
                // finish() leaves the entry in the list; the destroy callback removes it later, so
                // the indexes stay valid during this loop.
                activity.finish();
            }
        }
    }

    public boolean isAppOnForeground() {
        IpChange ipChange = $ipChange;
        // When switching activities the new one starts before the old one stops, so the count does
        // not dip to zero between them.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isAppOnForeground.()Z", new Object[]{this})).booleanValue() : this.frontActivityCount > 0;
    }
}
