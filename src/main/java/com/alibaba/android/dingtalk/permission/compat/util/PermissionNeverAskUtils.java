/*
 * Shows a "never ask again" dialog for a set of permissions from either a support-library Fragment
 * or a platform Activity. The public showDialog overloads validate the host and permissions, then
 * move to the main thread, either directly or through runOnUiThread. The internal overloads check
 * again and choose a fragment manager: a fragment's child manager, the support manager of a
 * FragmentActivity, or the platform manager otherwise. The last step reuses or creates the
 * matching NeverAskDialog under a tag derived from the permission array. Each method defers to the
 * static $ipChange hook's ipc$dispatch when that hook is set.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.dingtalk.permission.compat.dialog.v4.NeverAskDialog;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

/**
 * 权限“不再询问”弹窗Util
 */
public class PermissionNeverAskUtils {

    /**
     * When non-null, every method of this class forwards its arguments to this hook and skips its
     * own body.
     */
    public static transient IpChange $ipChange;

    /**
     * 权限“不再询问”弹窗(v4包下Fragment)
     *
     * @param fragment    v4包下Fragment
     * @param permissions 权限
     */
    public static void showDialog(Fragment fragment, @NonNull String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialog.(Landroid/support/v4/app/Fragment;[Ljava/lang/String;)V",
                    new Object[]{fragment, permissions});
        } else {
            // Fails silently: a null fragment, an inactive host activity or invalid permissions
            // show nothing.
            if (null != fragment && CommonUtils.isActivityActive(fragment.getActivity())
                    && CommonUtils.isPermissionsValid(permissions)) {
                showDialogPostMainThread(fragment, permissions);
            }
        }
    }

    /**
     * 权限“不再询问”弹窗(android.app包下Activity)
     *
     * @param activity    android.app包下Activity
     * @param permissions 权限
     */
    public static void showDialog(@NonNull Activity activity, @NonNull String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialog.(Landroid/app/Activity;[Ljava/lang/String;)V",
                    new Object[]{activity, permissions});
        } else {
            if (CommonUtils.isActivityActive(activity) && CommonUtils.isPermissionsValid(permissions)) {
                showDialogPostMainThread(activity, permissions);
            }
        }
    }

    private static void showDialogPostMainThread(final Fragment fragment, final String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogPostMainThread.(Landroid/support/v4/app/Fragment;[Ljava/lang/String;)V",
                    new Object[]{fragment, permissions});
        } else {
            // Shows at once when already on the main thread. Otherwise it posts to the host
            // activity's UI thread, because fragment transactions and dialogs must run there.
            if (CommonUtils.isMainThread()) {
                showDialogInternal(fragment, permissions);
            } else {
                fragment.getActivity().runOnUiThread(new Runnable() {

                    // Hook for the anonymous Runnable's own run(), separate from the outer class's
                    // hook.
                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            PermissionNeverAskUtils.showDialogInternal(fragment, permissions);
                        }
                    }
                });
            }
        }
    }

    private static void showDialogPostMainThread(final Activity activity, final String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogPostMainThread.(Landroid/app/Activity;[Ljava/lang/String;)V",
                    new Object[]{activity, permissions});
        } else {
            if (CommonUtils.isMainThread()) {
                showDialogInternal(activity, permissions);
            } else {
                activity.runOnUiThread(new Runnable() {

                    public static transient IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            PermissionNeverAskUtils.showDialogInternal(activity, permissions);
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks the host again because a posted Runnable may run after the activity has stopped being
     * active. It uses the child fragment manager so the dialog belongs to the fragment.
     */
    private static void showDialogInternal(Fragment fragment, String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/support/v4/app/Fragment;[Ljava/lang/String;)V",
                    new Object[]{fragment, permissions});
        } else {
            if (null != fragment && CommonUtils.isActivityActive(fragment.getActivity())
                    && CommonUtils.isPermissionsValid(permissions)) {
                showDialogInternal(fragment.getChildFragmentManager(), permissions);
            }
        }
    }

    private static void showDialogInternal(Activity activity, String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/app/Activity;[Ljava/lang/String;)V",
                    new Object[]{activity, permissions});
        } else {
            if (CommonUtils.isActivityActive(activity) && CommonUtils.isPermissionsValid(permissions)) {
                // A FragmentActivity gets the support-library dialog. Any other Activity gets the
                // platform-fragment variant, since the two manager types accept different dialog
                // classes.
                if (activity instanceof FragmentActivity) {
                    showDialogInternal(((FragmentActivity) activity).getSupportFragmentManager(),
                            permissions);
                } else {
                    showDialogInternal(activity.getFragmentManager(), permissions);
                }
            }
        }
    }

    private static void showDialogInternal(FragmentManager fragmentManager, String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/support/v4/app/FragmentManager;[Ljava/lang/String;)V",
                    new Object[]{fragmentManager, permissions});
        } else {
            try {
                // The tag depends on the array's contents and order through Arrays.hashCode.
                // Repeated calls for the same permissions therefore find one dialog, while
                // reordering them usually gives a new tag. The prefix keeps these tags apart from
                // the rationale dialogs' tags.
                final String tag = "PermissionNeverAskUtils_" + Arrays.hashCode(permissions);
                final Bundle bundle = new Bundle();
                bundle.putStringArray("permissions", permissions);
                // When a dialog already exists under the tag, it keeps its original arguments, and
                // the new bundle goes unused.
                NeverAskDialog dialogFragment = (NeverAskDialog) fragmentManager.findFragmentByTag(tag);
                if (dialogFragment == null) {
                    dialogFragment = new NeverAskDialog();
                    dialogFragment.setArguments(bundle);
                }
                // Showing only a dialog not yet added keeps a second call from adding the same
                // fragment twice.
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(fragmentManager, tag);
                    // Commits the show at once, so an immediate next call finds the dialog by tag
                    // and sees it as added instead of creating a duplicate.
                    fragmentManager.executePendingTransactions();
                }
            } catch (Throwable t) {
                TraceUtils.trace("PermissionRationUtils showDialogInternal error=" + t.getMessage());
            }
        }
    }

    /**
     * Platform android.app counterpart of the support version above, with the same tag, reuse,
     * show-once and immediate-commit steps, but using the app-package NeverAskDialog.
     */
    private static void showDialogInternal(android.app.FragmentManager fragmentManager, String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialogInternal.(Landroid/app/FragmentManager;[Ljava/lang/String;)V",
                    new Object[]{fragmentManager, permissions});
        } else {
            try {
                final String tag = "PermissionNeverAskUtils_" + Arrays.hashCode(permissions);
                final Bundle bundle = new Bundle();
                bundle.putStringArray("permissions", permissions);
                com.alibaba.android.dingtalk.permission.compat.dialog.app.NeverAskDialog dialogFragment =
                        (com.alibaba.android.dingtalk.permission.compat.dialog.app.NeverAskDialog)
                                fragmentManager.findFragmentByTag(tag);
                if (dialogFragment == null) {
                    dialogFragment = new com.alibaba.android.dingtalk.permission.compat.dialog.app.NeverAskDialog();
                    dialogFragment.setArguments(bundle);
                }
                if (!dialogFragment.isAdded()) {
                    dialogFragment.show(fragmentManager, tag);
                    fragmentManager.executePendingTransactions();
                }
            } catch (Throwable t) {
                TraceUtils.trace("PermissionRationUtils showDialogInternal error=" + t.getMessage());
            }
        }
    }
}
