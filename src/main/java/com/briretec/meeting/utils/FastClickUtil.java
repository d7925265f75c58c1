/*
 * Reports whether a call arrives within 500 ms of the previous call, logging each gap and always
 * recording the current time for the next check.
 */
package com.briretec.meeting.utils;

import android.util.Log;

public class FastClickUtil {
    private static long lastClickTime;

    private static final String TAG = "e";

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime <= 500) ? true : false;
        Log.e(TAG, "FastClickUtil : " + (time - lastClickTime));
        lastClickTime = time;
        return flag;
    }
}
