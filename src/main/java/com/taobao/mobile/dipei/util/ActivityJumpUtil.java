/*
 * Starts activities by class name or Class object, optionally with a Bundle of extras or for a
 * result. Name-based starts default the package to the application's own and go through
 * openActivityInPackageWithBundle; Class-based starts go through openActivityWithBundle. Both use
 * the given context unless it is null or the application context, in which case they start from
 * the application context with an extra Intent flag. The context-based for-result variants cast
 * the context to an activity type.
 */
package com.taobao.mobile.dipei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.diandian.util.TaoLog2;

public class ActivityJumpUtil {
    private volatile static ActivityJumpUtil instance;

    private ActivityJumpUtil() {

    }

    /**
     * Lazy singleton with double-checked locking; the volatile field keeps another thread from
     * seeing a partly built instance.
     */
    public static ActivityJumpUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityJumpUtil.class) {
                if (instance == null) {
                    instance = new ActivityJumpUtil();
                }
            }
        }
        return instance;
    }

    public void openActivityByName(Context context, String activityName) {
        openActivityByNameWithBundle(context, activityName, null);
    }

    public void openActivityByNameWithBundle(Context context, String activityName, Bundle b) {
        openActivityInPackageWithBundle(context, GlobalConfig.getApplication().getPackageName(), activityName, b);
    }

    public void openActivityInPackage(Context context, String packageName, String activityName) {
        openActivityInPackageWithBundle(context, packageName, activityName, null);
    }

    public void openActivityInPackageWithBundle(Context context, String packageName, String activityName, Bundle bundle) {
        TaoLog2.debugTagged("ActivityJumpUtil", String.format("packageName:%s, activityName:%s, bundle:%s", new Object[]{packageName, activityName, bundle}));
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // A null context or the application context itself falls through to the application
        // context with the flag added; any other context starts the activity directly, so a null
        // context does not throw here.
        if (context != GlobalConfig.getApplication().getApplicationContext() && context != null) {
            context.startActivity(intent);
        } else {
            intent.addFlags(268435456);
            GlobalConfig.getApplication().getApplicationContext().startActivity(intent);
        }

    }

    /**
     * The context must be an Activity; any other type fails the cast below, and null throws there.
     */
    public void openActivityByNameForResult(Context context, String activityName, Bundle bundle, int requestCode) {
        TaoLog2.debugTagged("ActivityJumpUtil", String.format("activityName:%s, bundle:%s", new Object[]{activityName, bundle}));
        Intent intent = new Intent();
        intent.setClassName(GlobalConfig.getApplication().getPackageName(), activityName);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public void openActivity(Context context, Class<?> activity) {
        openActivityWithBundle(context, activity, null);
    }

    public void openActivityWithBundle(Context context, Class<?> activity, Bundle bundle) {
        // The Intent is built against the application context no matter which context later starts
        // it.
        Intent intent = new Intent(GlobalConfig.getApplication().getApplicationContext(), activity);
        TaoLog2.debugTagged("ActivityJumpUtil", activity.getName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (context != GlobalConfig.getApplication().getApplicationContext() && context != null) {
            context.startActivity(intent);
        } else {
            intent.addFlags(268435456);
            GlobalConfig.getApplication().getApplicationContext().startActivity(intent);
        }

    }

    /**
     * Unlike the name-based variant, this one requires the context to be a DdtBaseActivity for the
     * cast to succeed.
     */
    public void openActivityForResult(Context context, Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        ((DdtBaseActivity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * The Intent is built from the fragment's activity, but the fragment starts it, so the result
     * is delivered to the fragment.
     */
    public void openFragmentActivityForResult(Fragment fragment, Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        fragment.startActivityForResult(intent, requestCode);
    }
}
