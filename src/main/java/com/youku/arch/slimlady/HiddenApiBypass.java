package com.youku.arch.slimlady;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Exempts the given class signature prefixes from the platform's hidden API checks (Android P+),
 * through the runtime's own exemption list, looked up by reflection on reflection.
 */
public class HiddenApiBypass {

    public static boolean exemptHiddenApi(Context context, String... signaturePrefixes) {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions",
                    new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            setExemptions.invoke(runtime, new Object[]{signaturePrefixes});
            return true;
        } catch (Throwable e) {
            Log.w("slimlady", "hidden api exemption failed", e);
            return false;
        }
    }
}
