/*
 * Reports whether the running app's package name equals the doctor edition's package name; the
 * result is true only on an exact match.
 */
package com.briretec.lights.reply;

import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;

public class DoctorAppChecker {
    public static boolean isDoctorApp() {
        String currentPackageName = GlobalConfig.getApplication().getPackageName();

        if (TextUtils.equals(currentPackageName, "com.briretec.manager")) {
            return true;
        }

        return false;
    }
}
