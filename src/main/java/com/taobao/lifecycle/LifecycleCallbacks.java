/*
 * Subtypes of the listener interfaces, accepted by LifecycleManager for activity, page and frame
 * callbacks.
 */
package com.taobao.lifecycle;

import android.app.Application;

public interface LifecycleCallbacks {
    interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {
    }

    interface PageEventCallbacks extends PageEventListener {
    }

    interface FrameCallbacks extends FrameListener {
    }
}
