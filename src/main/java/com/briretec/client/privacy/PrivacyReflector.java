package com.briretec.client.privacy;

import android.app.Application;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Runs first in LaunchManager.onCreate, before any analytics SDK starts: until the user has agreed
 * to the privacy policy, the analytics SDK must not read device identifiers itself. Its cached
 * identifier fields are therefore pre-filled (by reflection, as the SDK exposes no setter) with
 * empty values, which it treats as "already read". Classes or fields that are absent in this build
 * are skipped. After agreement nothing is touched.
 */
public final class PrivacyReflector {
    private static final String TAG = "PrivacyReflector";

    /** class, static field, value written while agreement is still needed */
    static final String[][] FIELDS = {
            {"com.alibaba.analytics.core.ClientVariables", "imei", ""},
            {"com.alibaba.analytics.core.ClientVariables", "imsi", ""},
            {"com.ta.utdid2.android.utils.PhoneInfoUtils", "imei", ""},
            {"com.ta.utdid2.android.utils.PhoneInfoUtils", "imsi", ""},
            {"com.alibaba.analytics.utils.NetworkUtil", "macAddress", ""},
    };

    private PrivacyReflector() {
    }

    /** @return how many fields were written */
    public static int initAnalyticsFields(Application app) {
        if (app == null || !PrivacyManager.getInstance().needsAgreement()) {
            return 0;
        }
        int written = 0;
        for (String[] entry : FIELDS) {
            if (setStatic(app.getClassLoader(), entry[0], entry[1], entry[2])) {
                written++;
            }
        }
        Log.i(TAG, "analytics identifier fields pre-filled: " + written);
        return written;
    }

    static boolean setStatic(ClassLoader loader, String className, String fieldName, String value) {
        try {
            Class<?> clazz = Class.forName(className, false, loader);
            Field field = clazz.getDeclaredField(fieldName);
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class
                    || Modifier.isFinal(field.getModifiers())) {
                return false;
            }
            field.setAccessible(true);
            field.set(null, value);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
