/*
 * Shows a text overlay on activities. On construction it registers itself for activity lifecycle
 * callbacks, and each time an activity is created whose decor view is a FrameLayout, it builds a
 * new ActivityConsole and adds that console's view there, vertically centred. showInfo posts the
 * text to the main looper and writes it to whichever console was created last. Until a console
 * exists, showInfo drops the text. The other lifecycle callbacks only forward to $ipChange when it
 * is set.
 */
package com.taobao.monitor.impl.data.newvisible;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;

public class ActivityConsoleManager implements Apm.OnActivityLifecycleCallbacks, IConsole {
    public static transient IpChange $ipChange;

    /**
     * Holds only the most recently created console; each new activity replaces it, so overlays on
     * earlier activities stop receiving text.
     */
    public ActivityConsole console = null;

    /**
     * Bound to the main looper so view updates run on the UI thread whatever thread showInfo is
     * called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void showInfo(final String info) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showInfo.(Ljava/lang/String;)V", new Object[]{this, info});
            return;
        }
        // Checked on the calling thread, but the field is read again inside the Runnable, so the
        // text lands on whatever console is current when the post runs.
        if (console != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    console.showInfo(info);
                }
            });
        }
    }

    public ActivityConsoleManager() {
        ApmManager.addActivityLifecycle(this,true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V",
                    new Object[]{this, activity, savedInstanceState});
            return;
        }
        View root = activity.getWindow().getDecorView();
        // Decor views that are not FrameLayouts are skipped, which leaves the previous console in
        // place.
        if (!(root instanceof FrameLayout)) {
            return;
        }
        console = new ActivityConsole(activity);
        // Wrap-content on both axes with only CENTER_VERTICAL gravity, so the text sits at the
        // start edge, halfway down the window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        ((FrameLayout) root).addView(console.textView(), params);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V",
                    new Object[]{this, activity, outState});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

}
