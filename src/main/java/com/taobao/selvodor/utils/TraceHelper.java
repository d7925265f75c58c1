/*
 * A process-wide switch for systrace sections. A lazily created singleton holds an enabled flag,
 * and beginSection and endSection forward to android.os.Trace only while the flag is set and the
 * API level is 18 or higher. Callers must pair each beginSection with an endSection on the same
 * thread and keep the flag unchanged in between, or the sections become unbalanced.
 */
package com.taobao.selvodor.utils;

import android.os.Build;
import android.os.Trace;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TraceHelper {

    private static class InstanceHolder {

        private static final TraceHelper INSTANCE = new TraceHelper();
    }

    public static TraceHelper getInstance() {

        return InstanceHolder.INSTANCE;
    }

    private boolean enabled;

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
        // Enabling also calls the hidden Trace.setAppTracingAllowed(true) through reflection. A
        // failure is only printed and the flag stays set. Disabling does not revoke it.
        if (enabled) {
            try {
                Class<?> clazz = Class.forName("android.os.Trace");
                Method method = clazz.getDeclaredMethod("setAppTracingAllowed", boolean.class);
                method.invoke(null, true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void beginSection(@NonNull String sectionName) {

        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    public void endSection() {

        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
