/*
 * Declares a delegate, generic over the activity type T, that receives an activity's create,
 * start, resume, pause, stop and destroy events and its startActivityForResult requests.
 */
package com.taobao.selvodor.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * ActivityDelegate
 */

public interface IActivityDelegate<T> {

    void onActivityCreated(T activity, Bundle savedInstanceState);

    void onActivityStarted(T activity);

    void onActivityResumed(T activity);

    void onActivityPaused(T activity);

    void onActivityStopped(T activity);

    void onActivityDestroyed(T activity);

    void startActivityForResult(Intent intent, int requestCode, Bundle options);
}
