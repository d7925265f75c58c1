/*
 * Sends each permission event to TraceUtils.trace under the category "permission". The trace
 * carries the event type's name and a string made of the page's class name and the permission
 * array.
 */
package com.alibaba.android.dingtalk.permission.compat.statistic;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.Arrays;

/**
 * Records permission events (checks, requests and their outcomes) through the permission trace.
 */
public class Statistics {

    public enum Type {
        hasSelfPermissions,
        requestPermissions,
        grant,
        onDenied,
        onNeverAsk
    }

    private Statistics() {
    }

    public static void statistic(Fragment fragment, String[] permissions, Type type) {
        // A null fragment, or one not attached to an activity, yields a null context and is
        // recorded as unknown.
        record(null == fragment ? null : fragment.getActivity(), permissions, type);
    }

    public static void statistic(Activity activity, String[] permissions, Type type) {
        record(activity, permissions, type);
    }

    public static void statistic(Context context, String[] permissions, Type type) {
        record(context, permissions, type);
    }

    /**
     * The page is the context's class name, or "unknown" without a context.
     */
    public static void record(Context context, String[] permissions, Type type) {
        String page = null == context ? "unknown" : context.getClass().getName();
        // Arrays.toString gives, for example, [android.permission.CAMERA], and gives null for a
        // null array.
        TraceUtils.trace("permission", type.name(), page + " " + Arrays.toString(permissions));
    }
}
