/*
 * Shows the permission rationale dialog and attaches a PermissionRequest to it, from either a
 * Fragment or an Activity host. The package-private entry points, which the
 * PermissionRationUtils$1 and $2 runnables call, check that the host activity is active and pick a
 * fragment manager. The manager overloads find or create the rationale dialog under a tag derived
 * from the permission array, show it once, and then add the request. One dialog can therefore
 * collect several requests for the same permissions. A set static $ipChange hook receives every
 * call through ipc$dispatch instead.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest;
import com.alibaba.android.dingtalk.permission.compat.dialog.v4.RationDialog;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

public class PermissionRationUtils {

    public static transient IpChange $ipChange;

    /**
     * Unlike the never-ask path, no permission validity check happens here, so the array goes to
     * the tag and bundle as given. A null fragment or an inactive host activity makes the call do
     * nothing.
     */
    static void showDialogInternal(Fragment fragment, String[] permissions, PermissionRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/support/v4/app/Fragment;[Ljava/lang/String;Lcom/alibaba/android/dingtalk/permission/annotation/PermissionRequest;)V",
                    new Object[]{fragment, permissions, request});
        } else {
            if (null != fragment && CommonUtils.isActivityActive(fragment.getActivity())) {
                showDialogInternal(fragment.getChildFragmentManager(), permissions, request);
            }
        }
    }

    static void showDialogInternal(Activity activity, String[] permissions, PermissionRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/app/Activity;[Ljava/lang/String;Lcom/alibaba/android/dingtalk/permission/annotation/PermissionRequest;)V",
                    new Object[]{activity, permissions, request});
        } else {
            if (CommonUtils.isActivityActive(activity)) {
                // A FragmentActivity is routed to the support-library RationDialog, and any other
                // Activity to the android.app variant.
                if (activity instanceof FragmentActivity) {
                    showDialogInternal(((FragmentActivity) activity).getSupportFragmentManager(),
                            permissions, request);
                } else {
                    showDialogInternal(activity.getFragmentManager(), permissions, request);
                }
            }
        }
    }

    private static void showDialogInternal(FragmentManager fragmentManager, String[] permissions,
                                           PermissionRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/support/v4/app/FragmentManager;[Ljava/lang/String;Lcom/alibaba/android/dingtalk/permission/annotation/PermissionRequest;)V",
                    new Object[]{fragmentManager, permissions, request});
        } else {
            try {
                // Same contents in the same order map to one tag, so a second request for the same
                // permissions reaches the dialog already showing. The "PermissionRationUtils_"
                // prefix keeps it distinct from never-ask dialogs.
                final String tag = "PermissionRationUtils_" + Arrays.hashCode(permissions);
                final Bundle bundle = new Bundle();
                bundle.putStringArray("permissions", permissions);
                RationDialog dialogFragment = (RationDialog) fragmentManager.findFragmentByTag(tag);
                // Arguments are set only on a new dialog. An existing dialog keeps the permissions
                // it was created with.
                if (dialogFragment == null) {
                    dialogFragment = new RationDialog();
                    dialogFragment.setArguments(bundle);
                }
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(fragmentManager, tag);
                    // Commits the show right away, so the next call's findFragmentByTag sees the
                    // dialog and reuses it.
                    fragmentManager.executePendingTransactions();
                }
                // Runs on every call, even when the dialog was already showing, so each caller's
                // request joins the same dialog. If show throws first, the request is not added.
                dialogFragment.addPermissionRequest(request);
            } catch (Throwable t) {
                // The failure is only traced, and the request from this call is dropped.
                TraceUtils.trace("PermissionRationUtils showDialogInternal error=" + t.getMessage());
            }
        }
    }

    /**
     * Platform FragmentManager version with the same tag, reuse, single-show, immediate-commit and
     * request-adding order, using the app-package RationDialog.
     */
    private static void showDialogInternal(android.app.FragmentManager fragmentManager, String[] permissions,
                                           PermissionRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/app/FragmentManager;[Ljava/lang/String;Lcom/alibaba/android/dingtalk/permission/annotation/PermissionRequest;)V",
                    new Object[]{fragmentManager, permissions, request});
        } else {
            try {
                final String tag = "PermissionRationUtils_" + Arrays.hashCode(permissions);
                final Bundle bundle = new Bundle();
                bundle.putStringArray("permissions", permissions);
                com.alibaba.android.dingtalk.permission.compat.dialog.app.RationDialog dialogFragment =
                        (com.alibaba.android.dingtalk.permission.compat.dialog.app.RationDialog) fragmentManager.findFragmentByTag(tag);
                if (dialogFragment == null) {
                    dialogFragment = new com.alibaba.android.dingtalk.permission.compat.dialog.app.RationDialog();
                    dialogFragment.setArguments(bundle);
                }
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(fragmentManager, tag);
                    fragmentManager.executePendingTransactions();
                }
                dialogFragment.addPermissionRequest(request);
            } catch (Throwable t) {
                TraceUtils.trace("PermissionRationUtils showDialogInternal error=" + t.getMessage());
            }
        }
    }
}
