/*
 * Finds which of a list of named classes the ART runtime has already loaded into a given
 * ClassLoader, on Android 7.0 (API 24) and later. start must run first: it checks the OS version,
 * lifts hidden API limits above Android 9, reflects ClassLoader.classTable and Class.status, loads
 * the native slimlady library and asks it whether its hook is active, and sets enabled only if
 * every step succeeds. loadClasses then reads the loader's class table handle, converts names to
 * type descriptors for the native lookup, converts the results back to dotted names, and can drop
 * classes whose status is not allowed.
 */
package com.youku.arch.slimlady.checker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.youku.arch.slimlady.HiddenApiBypass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计ART VM里已经加载的类
 * 只支持Android 7.0 及以上（API>=24）
 */

public class DefaultClassChecker implements ClassChecker {
    private final static String tag = "DefaultClassChecker";

    /**
     * When true, loadClasses keeps a non-interface class only if its status field value is in
     * allowedStatuses; the one-argument constructor turns this on.
     */
    private final boolean filterInited;

    private boolean enabled = false;

    private final Context context;

    /**
     * Reflected ClassLoader.classTable, read with getLong as a native handle; it stays null unless
     * openClassTable succeeds.
     */
    private Field classTableField;

    private Field statusField;

    /**
     * Filled by start with the two status values that the filter accepts.
     */
    private final ArrayList<Integer> allowedStatuses = new ArrayList<>();

    public DefaultClassChecker(Context context, boolean filterInited) {
        this.context = context;
        this.filterInited = filterInited;
    }

    public DefaultClassChecker(Context context) {
        this(context, true);
    }

    /**
     * 准备工作
     */
    @Override
    @SuppressLint({"DiscouragedPrivateApi", "SoonBlockedPrivateApi"})
    public void start() {
        // 仅支持Android 7.0 及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.i(tag, "Terminated. Only support OS Version >= 24(7.x), current is " + Build.VERSION.SDK_INT);
            return;
        }
        // Added before the later steps, so the list is filled even when a later step makes start
        // return early.
        allowedStatuses.add(0xf0000000);
        allowedStatuses.add(0xe0000000);
        // 解除Hidden API禁令
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Above API 28 the reflective lookups below would be refused without this exemption,
            // so start stops here if it fails and enabled stays false.
            if (!HiddenApiBypass.exemptHiddenApi(context, "Ljava/lang/ClassLoader", "Ljava/lang/Class")) {
                Log.e(tag, "Failed to unseal");
                return;
            }
        }

        // Both fields must be reachable before the native library is loaded, because loadClasses
        // reads both of them.
        if (!openClassTable()) {
            return;
        }
        if (!openStatusField()) {
            return;
        }
        // 初始化插桩库
        try {
            System.loadLibrary("slimlady");
        } catch (Throwable e) {
            Log.e(tag, "Failed to load so: " + e.getMessage());
            return;
        }
        // 是否开启类加载插桩监听
        if (isHookEnabled()) {
            enabled = true;
        }
    }

    /**
     * 获取ClassLoader的classTable字段
     */
    @SuppressLint("SoonBlockedPrivateApi")
    private boolean openClassTable() {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
                classTableField = (Field) getDeclaredField.invoke(ClassLoader.class, "classTable");
            } else {
                Class<?> classLoaderClass = Class.forName("java.lang.ClassLoader");
                classTableField = classLoaderClass.getDeclaredField("classTable");
            }
            classTableField.setAccessible(true);
            return true;
        } catch (Throwable e) {
            Log.e(tag, "Failed to get ClassLoader classTable");
            return false;
        }
    }

    /**
     * 尝试访问Class status 字段，判断已经加载的类是否初始化，方便后期Native层回传过程的过滤
     */
    @SuppressLint("DiscouragedPrivateApi")
    private boolean openStatusField() {
        try {
            statusField = Class.class.getDeclaredField("status");
            statusField.setAccessible(true);
            return true;
        } catch (Throwable e) {
            Log.e(tag, "Failed to get Class status");
            return false;
        }
    }

    /**
     * 插桩库是否启用成功
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取已加载类
     */
    @Override
    public List<String> loadClasses(ClassLoader classLoader, List<String> classNames) {
        List<String> loadedClassNames = new ArrayList<>();
        // ClassLoader非空
        if (!enabled || classLoader == null || classNames == null || classNames.size() == 0) {
            Log.e(tag, "Terminated. mIsEnabled=" + enabled + " , classLoader=" + (classLoader == null));
            return loadedClassNames;
        }

        // A zero handle, whether the field was zero or the read failed, ends the lookup with an
        // empty list rather than passing zero to native code.
        long classTable = 0;
        try {
            classTable = classTableField.getLong(classLoader);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (classTable == 0) {
            return loadedClassNames;
        }
        // The native lookup takes descriptors such as "Lcom/a/B;" and may return null, or an array
        // with null slots, which are skipped below.
        String[] loadClassNames = nGetLoadedClasses(classTable,
                toDescriptors(classNames).toArray(new String[]{}));
        if (loadClassNames == null) {
            return loadedClassNames;
        }

        for (String loadClassName : loadClassNames) {
            if (loadClassName == null) {
                continue;
            }

            loadClassName = toBinaryName(loadClassName);
            Log.i(tag, "loaded class: " + loadClassName);

            if (filterInited) {
                try {
                    // initialize is false, so loading the Class object for the check does not
                    // itself run static initialisation.
                    Class<?> loadClass = Class.forName(loadClassName, false, classLoader);
                    // Interfaces are kept without reading their status.
                    if (loadClass.isInterface()) {
                        loadedClassNames.add(loadClassName);
                        continue;
                    }
                    int status = statusField.getInt(loadClass);
                    if (allowedStatuses.contains(status)) {
                        loadedClassNames.add(loadClassName);
                    }
                } catch (Throwable e) {
                    // Any failure while filtering drops that one class and the loop continues with
                    // the next.
                    Log.e(tag, "Failed to filter alread inited class from loaded class: " + loadClassName + ". " + e.getMessage());
                }
            } else {
                loadedClassNames.add(loadClassName);
            }
        }
        return loadedClassNames;
    }

    /**
     * Maps "com.a.B" to "Lcom/a/B;"; names starting with "[" (array types) are left out, so the
     * result can be shorter than the input.
     */
    private List<String> toDescriptors(List<String> names) {
        List<String> result = new ArrayList<>();
        for (String name : names) {
            if (!name.startsWith("[")) {
                result.add("L" + name.replace('.', '/') + ";");
            }
        }
        return result;
    }

    /**
     * Inverse of toDescriptors: "Lcom/a/B;" becomes "com.a.B" by stripping the first and last
     * characters; any other descriptor is returned unchanged.
     */
    private String toBinaryName(String descriptor) {
        if (descriptor.startsWith("L")) {
            return descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
        }
        return descriptor;
    }

    /**
     * 使用Native方法通过ClassTable获取已加载的类
     */
    private native String[] nGetLoadedClasses(long handler, String[] types);

    /**
     * 是否开启类加载插桩监听
     */
    private native boolean isHookEnabled();
}
