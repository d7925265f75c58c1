/*
 * Delegates to the windvane getSerialNum, logs the call, and reports the returned value to
 * AopTracker under the Build.getSerial() key before returning it unchanged.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.taobao.windvane.util;

import android.util.Log;

import com.briretec.client.security.AopTracker;

public class PhoneInfo {

    public static String getSerialNum() {
        Log.e("AopDelegate.custom", "android.taobao.windvane.util.PhoneInfo.getSerialNum");
        String result = android.taobao.windvane.util.PhoneInfo.getSerialNum();
        AopTracker.track("android.os.Build.getSerial()", result);
        return result;
    }
}
