/*
 * Reads an Android system property through the hidden SystemProperties.get(String) by reflection.
 * Any exception or error yields an empty string, so callers cannot tell a failed read from an
 * empty property.
 */
package com.alibaba.android.dingtalk.permission.compat.core.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

/**
 * Reads system properties through reflection.
 */
public class SystemPropertyReader {

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String line;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            line = (String) get.invoke(systemProperties.newInstance(), propName);
        } catch (Exception e) {
            line = "";
        } catch (Throwable t) {
            line = "";
        }
        return line;
    }
}
