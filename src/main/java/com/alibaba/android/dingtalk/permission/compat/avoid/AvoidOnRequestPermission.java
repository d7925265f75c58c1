/*
 * Starts a runtime permission request for a Fragment or an Activity and turns its outcome into one
 * call on an IPermissionCallback: grant, onNeverAsk or onDenied. Each public entry checks its
 * arguments, lets a PermissionCallbackAdapter record the request context, wraps the callback in an
 * AvoidOnRequestCallback, then hands off to an AvoidOnRequest helper on the UI thread. Fragments
 * and FragmentActivity use the v4 helper, and a plain Activity uses the app helper. The wrapper
 * classifies a permission-dialog result and a return from another screen in the same order, and
 * each branch logs a Statistics event against the fragment when there is one, else the activity.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.avoid.v4.AvoidOnRequest;
import com.alibaba.android.dingtalk.permission.compat.permissions.SpecialPermissions;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;

/**
 * Requests permissions and reports the result to an {@link IPermissionCallback}.
 */
public class AvoidOnRequestPermission {

    /**
     * Request permissions.
     */
    public static void requestPermissions(final Fragment fragment, final int requestCode, final String[] permissions, final IPermissionCallback callback) {
        // A missing fragment, host activity or callback drops the request silently, whereas bad
        // permissions below throw.
        if (null == fragment || null == fragment.getActivity() || null == callback) {
            return;
        }

        if (!checkParams(permissions)) {
            throw new IllegalArgumentException("Params permissions is incorrect");
        }

        // The adapter is initialised before the request starts, so its stored fragment, code and
        // permissions are ready for onDenied or a later retry.
        if (callback instanceof PermissionCallbackAdapter) {
            ((PermissionCallbackAdapter) callback).init(fragment, requestCode, permissions);
        }
        final AvoidOnRequestCallback avoidOnRequestCallback = getCallback(fragment, fragment.getActivity(), permissions, callback);

        // The request is issued on the main thread; from another thread it is posted to the host
        // activity, so the statistic below may be logged before the request actually runs.
        if (CommonUtils.isMainThread()) {
            requestPermissionsInternal(fragment, requestCode, permissions, avoidOnRequestCallback);
        } else {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestPermissionsInternal(fragment, requestCode, permissions, avoidOnRequestCallback);
                }
            });
        }

        Statistics.statistic(fragment, permissions, Statistics.Type.requestPermissions);
    }

    /**
     * Request permissions.
     */
    public static void requestPermissions(final Activity activity, final int requestCode, final String[] permissions, final IPermissionCallback callback) {
        if (null == activity || null == callback) {
            return;
        }

        if (!checkParams(permissions)) {
            throw new IllegalArgumentException("Params permissions is incorrect");
        }

        if (callback instanceof PermissionCallbackAdapter) {
            ((PermissionCallbackAdapter) callback).init(activity, requestCode, permissions);
        }
        final AvoidOnRequestCallback avoidOnRequestCallback = getCallback(null, activity, permissions, callback);

        if (CommonUtils.isMainThread()) {
            requestPermissionsInternal(activity, requestCode, permissions, avoidOnRequestCallback);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    requestPermissionsInternal(activity, requestCode, permissions, avoidOnRequestCallback);
                }
            });
        }
        Statistics.statistic(activity, permissions, Statistics.Type.requestPermissions);
    }

    private static void requestPermissionsInternal(Fragment fragment, int requestCode, String[] permissions, AvoidOnRequestCallback callback) {
        AvoidOnRequest.requestPermissions(fragment, permissions, requestCode, callback);
    }

    private static void requestPermissionsInternal(Activity activity, int requestCode, String[] permissions, AvoidOnRequestCallback callback) {
        // A FragmentActivity uses the v4 helper; any other Activity falls back to the app helper.
        if (activity instanceof FragmentActivity) {
            AvoidOnRequest.requestPermissions((FragmentActivity) activity, permissions, requestCode, callback);
        } else {
            com.alibaba.android.dingtalk.permission.compat.avoid.app.AvoidOnRequest.requestPermissions(activity, permissions, requestCode, callback);
        }
    }

    // A sensitive permission must be requested on its own.
    private static boolean checkParams(final String[] permissions) {
        // Null or empty input is rejected here, which makes the public methods throw
        // IllegalArgumentException.
        if (null == permissions || permissions.length <= 0) {
            return false;
        }

        boolean hasSensitivePermission = false;
        for (String permission : permissions) {
            if (SpecialPermissions.specialPermissions.contains(permission)) {
                hasSensitivePermission = true;
                break;
            }
        }
        // Example: a single entry from specialPermissions passes, but that entry together with any
        // second permission returns false; lists without special entries pass at any length.
        if (hasSensitivePermission && permissions.length > 1) {
            return false;
        }

        return true;
    }

    /**
     * The returned callback keeps the fragment, activity, requested permissions and the caller's
     * callback for when the result arrives.
     */
    private static AvoidOnRequestCallback getCallback(final Fragment fragment, final Activity activity, final String[] permissions, final IPermissionCallback callback) {
        return new AvoidOnRequestCallback() {

            // Inside this method permissions is the array delivered with the result, not the one
            // captured by getCallback.
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // verifyPermissions reads grantResults directly when the target SDK is M or later;
                // below that it also requires hasSelfPermissions to report the permissions as
                // held.
                if (PermissionCompat.verifyPermissions(activity, permissions, grantResults)) {
                    callback.grant();
                    if (null != fragment) {
                        Statistics.statistic(fragment, permissions, Statistics.Type.grant);
                    } else {
                        Statistics.statistic(activity, permissions, Statistics.Type.grant);
                    }
                } else if (!PermissionCompat.shouldShowRequestPermissionRationale(activity, permissions)) {
                    // No permission still asks for a rationale, so the user chose not to be asked
                    // again. A denied special permission never lands here, since
                    // shouldShowRequestPermissionRationale treats it as needing a rationale and it
                    // goes to onDenied instead.
                    callback.onNeverAsk();
                    if (null != fragment) {
                        Statistics.statistic(fragment, permissions, Statistics.Type.onNeverAsk);
                    } else {
                        Statistics.statistic(activity, permissions, Statistics.Type.onNeverAsk);
                    }
                } else {
                    callback.onDenied();
                    if (null != fragment) {
                        Statistics.statistic(fragment, permissions, Statistics.Type.onDenied);
                    } else {
                        Statistics.statistic(activity, permissions, Statistics.Type.onDenied);
                    }
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A return from another screen carries no grant results, so the captured
                // permissions are re-checked against the current granted state; the branch order
                // matches the result handler above.
                if (PermissionCompat.hasSelfPermissions(activity, permissions)) {
                    callback.grant();
                    if (null != fragment) {
                        Statistics.statistic(fragment, permissions, Statistics.Type.grant);
                    } else {
                        Statistics.statistic(activity, permissions, Statistics.Type.grant);
                    }
                } else if (!PermissionCompat.shouldShowRequestPermissionRationale(activity, permissions)) {
                    callback.onNeverAsk();
                    if (null != fragment) {
                        Statistics.statistic(fragment, permissions, Statistics.Type.onNeverAsk);
                    } else {
                        Statistics.statistic(activity, permissions, Statistics.Type.onNeverAsk);
                    }
                } else {
                    callback.onDenied();
                    if (null != fragment) {
                        Statistics.statistic(fragment, permissions, Statistics.Type.onDenied);
                    } else {
                        Statistics.statistic(activity, permissions, Statistics.Type.onDenied);
                    }
                }
            }
        };
    }
}
