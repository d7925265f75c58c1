/*
 * Back end that LifecycleManager forwards to once one is set. It supplies the top Activity and the
 * config store, and it adds or removes activity callbacks and page, frame, event and data
 * listeners. addActivityCallbacksAttached also receives a boolean flag queued alongside each
 * callback.
 */
package com.taobao.lifecycle;

import android.app.Activity;
import android.app.Application;

public interface LifecycleBridge {
    Activity getTopActivity();

    void addActivityCallbacks(Application.ActivityLifecycleCallbacks callback);

    void addActivityCallbacksAttached(Application.ActivityLifecycleCallbacks callback, boolean cared);

    void addPageListener(PageEventListener listener);

    void removePageListener(PageEventListener listener);

    void addFrameListener(FrameListener listener);

    void removeFrameListener(FrameListener listener);

    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    void addDataListener(DataListener listener);

    void removeDataListener(DataListener listener);

    ConfigStore getConfig();
}
