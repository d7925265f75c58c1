package com.briretec.video.framework.util.reflect;

import java.lang.reflect.Method;

/**
 * Reflection helpers for vendor APIs that may be absent on a device.
 */
public class ReflectUtils {

    /**
     * Calls a static method of a class loaded by the given loader. Null parameter types mean no
     * parameters. Returns null when the class or method is absent or the call fails.
     */
    public static Object invokeStatic(ClassLoader loader, String className, String methodName,
                                      Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = loader.loadClass(className);
            Method method = clazz.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            return null;
        }
    }
}
