/*
 * Obtains a headless AvoidOnRequestFragment and asks it to request permissions, so callers get the
 * result through an AvoidOnRequestCallback. The two public overloads take a Fragment or a
 * FragmentActivity, pick its child or support FragmentManager, and pass it to the private
 * requestPermissions. That method fetches or creates the tagged fragment and forwards the
 * permissions, request code and callback to it. A null host, or any exception along the way, ends
 * the call without reaching the callback.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.v4;

import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalk.permission.compat.avoid.AvoidOnRequestCallback;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Requests permissions through a headless fragment attached to the fragment manager
 */
public class AvoidOnRequest {

    /**
     * When this field is set, every method below hands its call to ipc$dispatch, passing a method
     * descriptor string and its arguments, and skips its own body.
     */
    public static transient IpChange $ipChange;
    public AvoidOnRequest() {
    }

    /**
     * Get the avoid onRequest fragment from the fragment manager, adding it when missing
     */
    private static AvoidOnRequestFragment getAvoidOnResultFragment(FragmentManager fragmentManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AvoidOnRequestFragment)ipChange.ipc$dispatch("getAvoidOnResultFragment.(Landroid/support/v4/app/FragmentManager;)Lcom/alibaba/android/dingtalk/permission/compat/avoid/v4/AvoidOnRequestFragment;", new Object[]{fragmentManager});
        } else {
            // The tag "AvoidOnRequest" is the only key, so each FragmentManager holds at most one
            // such fragment, and later calls reuse it.
            AvoidOnRequestFragment fragment = (AvoidOnRequestFragment)fragmentManager.findFragmentByTag("AvoidOnRequest");
            if (fragment == null) {
                fragment = new AvoidOnRequestFragment();
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state, where a plain commit would throw.
                fragmentManager.beginTransaction().add(fragment, "AvoidOnRequest").commitAllowingStateLoss();
                // A commit only schedules the add, so pending transactions run here to attach the
                // fragment before requestPermissions is called on it and before the next
                // findFragmentByTag lookup.
                fragmentManager.executePendingTransactions();
            }

            return fragment;
        }
    }

    /**
     * request the permissions through the given fragment manager
     */
    private static void requestPermissions(FragmentManager fragmentManager, @NonNull String[] permissions, int requestCode, AvoidOnRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestPermissions.(Landroid/support/v4/app/FragmentManager;[Ljava/lang/String;ILcom/alibaba/android/dingtalk/permission/compat/avoid/AvoidOnRequestCallback;)V", new Object[]{fragmentManager, permissions, requestCode, callback});
        } else {
            // Any failure in finding, adding or calling the fragment is traced and swallowed, so
            // the callback is not invoked by this code in that case.
            try {
                AvoidOnRequestFragment fragment = getAvoidOnResultFragment(fragmentManager);
                fragment.requestPermissions(permissions, requestCode, callback);
            } catch (Exception e) {
                TraceUtils.trace("requestPermissions failed, error=" + e.getMessage());
            }

        }
    }

    /**
     * request the permissions for some fragment
     */
    public static void requestPermissions(Fragment fragment, @NonNull String[] permissions, int requestCode, AvoidOnRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestPermissions.(Landroid/support/v4/app/Fragment;[Ljava/lang/String;ILcom/alibaba/android/dingtalk/permission/compat/avoid/AvoidOnRequestCallback;)V", new Object[]{fragment, permissions, requestCode, callback});
        } else if (fragment != null) {
            // The child FragmentManager keeps the headless fragment scoped to this fragment rather
            // than to its activity.
            requestPermissions(fragment.getChildFragmentManager(), permissions, requestCode, callback);
        }
    }

    /**
     * request the permissions for activity
     */
    public static void requestPermissions(FragmentActivity activity, @NonNull String[] permissions, int requestCode, AvoidOnRequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("requestPermissions.(Landroid/support/v4/app/FragmentActivity;[Ljava/lang/String;ILcom/alibaba/android/dingtalk/permission/compat/avoid/AvoidOnRequestCallback;)V", new Object[]{activity, permissions, requestCode, callback});
        } else if (activity != null) {
            // An activity uses its support FragmentManager, so its single tagged fragment is
            // shared by every request made for that activity.
            requestPermissions(activity.getSupportFragmentManager(), permissions, requestCode, callback);
        }
    }
}
