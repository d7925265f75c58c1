/*
 * Shows short messages through one replaceable MetricReporter, which by default builds an Android
 * Toast on the Application given to init. The convenience methods fill in defaults: duration 0,
 * the value of Toast.LENGTH_SHORT, and gravity 17, the value of Gravity.CENTER.
 */
package com.briretec.dinamicX.util;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.MetricReporter;

public class ToastUtils {
    private static Application application;
    private static MetricReporter toastProvider = new DefaultToastProvider();

    private static class DefaultToastProvider implements MetricReporter {
        @Override
        public void reportStatus(String message, int duration, int gravity) {
            // init must run before the first toast so that application is set.
            Toast toast = Toast.makeText(ToastUtils.application, message, duration);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    public static void init(Application anApplication, @Nullable MetricReporter provider) {
        application = anApplication;
        // A null provider keeps the current one, so init can set the application without replacing
        // the default provider.
        if (provider != null) {
            toastProvider = provider;
        }
    }

    public static void showToast(String msg) {
        showToastWithDuration(msg, 0);
    }

    public static void showToastWithDuration(String msg, int duration) {
        showToastWithGravity(msg, duration, 17);
    }

    public static void showToastWithGravity(String msg, int duration, int gravity) {
        MetricReporter metricReporter = toastProvider;
        if (metricReporter != null) {
            metricReporter.reportStatus(msg, duration, gravity);
        }
    }
}
