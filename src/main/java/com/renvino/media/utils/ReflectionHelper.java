package com.renvino.media.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectionHelper {

    /**
     * Calls the public method name(parameterTypes) of target with args; returns its result, or
     * null when target is null, the method is missing or it throws.
     */
    public static Object invokeObjectMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w("ReflectionHelper", "invoke " + name + " failed: " + e);
            return null;
        }
    }
}
