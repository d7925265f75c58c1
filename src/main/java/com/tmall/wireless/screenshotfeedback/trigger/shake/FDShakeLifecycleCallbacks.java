/*
 * Follows the foreground activity for the shake detector. A resumed activity becomes
 * currentActivity and, if detection is enabled, gets the accelerometer listener registered again.
 * A paused activity clears currentActivity and unregisters the listener, so sensing runs only
 * while an activity is in front.
 */
package com.tmall.wireless.screenshotfeedback.trigger.shake;

import android.app.Activity;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.tmall.wireless.screenshotfeedback.ScreenShotActivity;

public final class FDShakeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The screenshot screen is matched by class name, ignoring case. There, detection is
        // paused rather than restarted, so shakes are ignored while that screen is shown.
        if (activity != null
                && activity.getComponentName()
                        .getClassName()
                        .equalsIgnoreCase(ScreenShotActivity.activityClassName)) { //截屏界面，摇晃感应需要暂停
            FDShakeDetector.pause();
        } else {
            FDShakeDetector.currentActivity = activity;
            if (FDShakeDetector.mEnable) {
                FDShakeDetector.resume();
                if (FDShakeDetector.sensorManager != null) {
                    //注册重力感应监听器
                    FDShakeDetector.sensorManager.unregisterListener(
                            FDShakeDetector.sensorEventListener);
                    FDShakeDetector.sensorManager.registerListener(
                            FDShakeDetector.sensorEventListener,
                            FDShakeDetector.sensorManager.getDefaultSensor(
                                    Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared so that a shake before the next resume falls back to the manager's first
        // activity.
        FDShakeDetector.currentActivity = null;
        if (FDShakeDetector.sensorManager != null) {
            //注销重力感应监听器
            FDShakeDetector.sensorManager.unregisterListener(FDShakeDetector.sensorEventListener);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
