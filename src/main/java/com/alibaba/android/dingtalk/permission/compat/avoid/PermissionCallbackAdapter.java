/*
 * Base IPermissionCallback that remembers where a request came from and what it asked for, so a
 * denial can be handled without extra arguments. AvoidOnRequestPermission fills its fields through
 * init before it requests; subclasses supply grant and onNeverAsk.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.app.Activity;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;

/**
 * Permission callback adapter.
 */
public abstract class PermissionCallbackAdapter implements IPermissionCallback {
    /**
     * Fragment
     */
    public Fragment mFragment;
    /**
     * Activity
     */
    public Activity mActivity;
    /**
     * Permissions
     */
    public String[] mPermissions;
    /**
     * Request code
     */
    public int mRequestCode;

    /**
     * Set fragment.
     *
     * @param fragment    fragment
     * @param requestCode request code
     * @param permissions permissions
     */
    public void init(@NonNull final Fragment fragment, final int requestCode, @NonNull final String[] permissions) {
        this.mFragment = fragment;
        // The activity is read from the fragment at init time, so a fragment not yet attached
        // stores null here.
        this.mActivity = fragment.getActivity();
        this.mRequestCode = requestCode;
        this.mPermissions = permissions;
    }

    /**
     * Set activity.
     *
     * @param activity    activity
     * @param requestCode request code
     * @param permissions permissions
     */
    public void init(@NonNull final Activity activity, final int requestCode, @NonNull final String[] permissions) {
        this.mActivity = activity;
        this.mRequestCode = requestCode;
        this.mPermissions = permissions;
    }

    @Override
    public void onDenied() {
        // The fragment form wins when set. The default reaction logs an onDenied event, in
        // addition to the one the result callback logs, then shows a dialog below Android M or a
        // toast from M up.
        if (null != mFragment) {
            Statistics.statistic(mFragment, mPermissions, Statistics.Type.onDenied);
            PermissionCompat.onDenied(mFragment, mPermissions);
        } else {
            Statistics.statistic(mActivity, mPermissions, Statistics.Type.onDenied);
            PermissionCompat.onDenied(mActivity, mPermissions);
        }
    }
}
