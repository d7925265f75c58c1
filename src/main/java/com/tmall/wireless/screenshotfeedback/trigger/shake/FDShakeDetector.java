/*
 * Turns accelerometer readings into a shake gesture that vibrates and asks FeedbackOverallMgr to
 * show the screenshot feedback dialog over the foreground activity. Its static state is shared
 * with FDShakeLifecycleCallbacks, which sets currentActivity, registers sensorEventListener and
 * calls pause and resume. mEnable must be true for anything to fire. setParams retunes the speed,
 * window and count thresholds.
 */
package com.tmall.wireless.screenshotfeedback.trigger.shake;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;

import java.util.ArrayList;

public class FDShakeDetector {

    // 当前前台Activity
    static Activity currentActivity;

    static SensorManager sensorManager;

    private static Vibrator vibrator;

    //是否暂停截屏感应
    private static boolean mPause = false;

    //截屏功能是否开启
    static boolean mEnable = false;

    /*
     * 摇晃检测阈值，越大需要的晃动量越大
     */
    private static long SHAKE_TIME = 3000; //3S内

    private static int SHAKE_SPEED = 3000;

    private static int SHAKE_COUNT = 5;

    static SensorEventListener sensorEventListener =
            new SensorEventListener() {

                // Minimum gap between processed samples, and also the fixed divisor in the score
                // whatever the real gap was.
                private int mInterval = 50; // 感应时间间隔

                private float LastX;

                private float LastY;

                private float LastZ;

                // 上次感应时间
                private long LastTime;

                //记录摇晃时间
                private ArrayList<Long> shakeTimeList = new ArrayList<Long>();

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Events ignored here leave LastTime and the last axis values untouched, so
                    // the first sample afterwards is compared with one from before the pause.
                    if (mPause || !mEnable) {
                        return;
                    }

                    if (event == null || event.values == null || event.values.length < 3) {
                        return;
                    }

                    // 现在检测时间
                    long NowTime = System.currentTimeMillis();
                    if ((NowTime - LastTime) < mInterval)
                        return;

                    LastTime = NowTime;

                    // 当前x,y,z的值
                    float NowX = event.values[0];
                    float NowY = event.values[1];
                    float NowZ = event.values[2];

                    // 获得x,y,z的变化值
                    float DeltaX = NowX - LastX;
                    float DeltaY = NowY - LastY;
                    float DeltaZ = NowZ - LastZ;

                    LastX = NowX;
                    LastY = NowY;
                    LastZ = NowZ;

                    // 计算加速度
                    double NowSpeed =
                            Math.sqrt(DeltaX * DeltaX + DeltaY * DeltaY + DeltaZ * DeltaZ)
                                    / mInterval
                                    * 10000;

                    if (NowSpeed >= SHAKE_SPEED) {
                        //摇晃记录
                        shakeTimeList.add(NowTime);
                    }
                    // Stale times are gathered first and removed afterwards, since removing from
                    // shakeTimeList while iterating over it would throw
                    // ConcurrentModificationException.
                    ArrayList<Long> delShakeTimeList = new ArrayList<Long>();
                    for (long time : shakeTimeList) {
                        if (NowTime - time > SHAKE_TIME) {
                            delShakeTimeList.add(time);
                        }
                    }
                    shakeTimeList.removeAll(delShakeTimeList);
                    if (shakeTimeList.size() >= SHAKE_COUNT) {
                        // Clearing means the next dialog needs a fresh run of SHAKE_COUNT counted
                        // samples; with the defaults, five within 3000 ms.
                        shakeTimeList.clear();
                        vibrator.vibrate(200);// 震动200毫秒
                        // currentActivity is null between one activity pausing and the next
                        // resuming, so the first activity known to the manager is used instead.
                        if (currentActivity == null) {
                            currentActivity = FeedbackOverallMgr.getInstance().getFirstActivity();
                        }
                        if (currentActivity != null) {
                            FeedbackOverallMgr.getInstance().showScreenShotDialog(currentActivity);
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

    /** 设置摇晃检测的参数：shakeTime毫秒内摇晃count次，每次力度不低于speed */
    public static void setParams(long shakeTime, int speed, int count) {
        // Invalid values are ignored as a group, keeping all previous thresholds; count must be at
        // least 2.
        if (shakeTime > 0 && speed > 0 && count > 1) {
            SHAKE_TIME = shakeTime;
            SHAKE_SPEED = speed;
            SHAKE_COUNT = count;
        }
    }

    public static void pause() {
        mPause = true;
    }

    public static void resume() {
        mPause = false;
    }
}
