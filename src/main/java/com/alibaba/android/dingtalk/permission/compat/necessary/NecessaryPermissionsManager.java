/*
 * Tracks whether the app holds its required storage and phone-state permissions, and when they are
 * missing, blocks the user with a dialog that either ends the app or sends them to system settings
 * first. A permission request's result arrives through NecessaryPermissionsManager$1, which sets
 * mHasNecessaryPermissions and then calls onGrant or showDeniedDialog. Every method first checks
 * $ipChange and, if it is set, forwards the call through ipc$dispatch instead of running its own
 * body. Both dialog buttons end by killing the current process.
 */
package com.alibaba.android.dingtalk.permission.compat.necessary;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;

/**
 * 必要权限管理器
 *
 * @hide
 */
public class NecessaryPermissionsManager {
    /**
     * Shared hook checked at the start of every method; while it is null the local code runs.
     */
    public static transient IpChange $ipChange;

    private static String[] PERMISSIONS;

    static {
        // READ_EXTERNAL_STORAGE is listed only from API 16 up, so older devices list two
        // permissions instead of three.
        if (Build.VERSION.SDK_INT < 16) {
            PERMISSIONS = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE"};
        } else {
            PERMISSIONS = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_PHONE_STATE"};
        }
    }

    /**
     * Access is guarded by synchronizing on the set itself.
     */
    private HashSet<NecessaryPermissionsCallback> mCallbacks;
    /**
     * Package-private so the request callback can set it: true after a grant or when the
     * denied-dialog check finds nothing missing, false after a denial.
     */
    boolean mHasNecessaryPermissions;

    /**
     * 获得必要权限
     */
    final void onGrant() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onGrant.()V", new Object[]{this});
        } else {
            HashSet<NecessaryPermissionsCallback> set;
            // The set is cloned under its lock so iteration runs on a snapshot, and callbacks
            // added or removed meanwhile cannot cause a ConcurrentModificationException.
            synchronized (mCallbacks) {
                set = (HashSet<NecessaryPermissionsCallback>) mCallbacks.clone();
            }
            for (NecessaryPermissionsCallback callback : set) {
            }
            TraceUtils.trace("NecessaryPermissionsManager, onGrant");
        }
    }

    /**
     * 存储卡权限必要功能不可用，引导用户重新授权
     */
    final void showDeniedDialog(final Activity activity) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("showDeniedDialog.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else if (CommonUtils.isActivityActive(activity)) {
            // id picks the message, and storage is checked first: with both storage and
            // phone-state missing, the storage text wins, while 0 means every checked permission
            // is held.
            int id = 0;
            if (!PermissionCompat.hasSelfPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                id = R.string.dt_permission_request_message_write_sd;
            } else if (!PermissionCompat.hasSelfPermissions(activity, "android.permission.READ_PHONE_STATE")) {
                id = R.string.dt_permission_request_message_read_phone_state;
            }

            // Resource ids are positive, so id > 0 means some permission is still missing.
            if (id > 0) {
                TraceUtils.trace("NecessaryPermissionsManager, showDeniedDialog");

                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.dt_permission_request_title)
                        .setMessage(id)
                        .setNegativeButton(R.string.dt_common_cancel,
                                new DialogInterface.OnClickListener() {
                                    public static transient IpChange $ipChange;

                                    /**
                                     * This method will be invoked when a button in the dialog is clicked.
                                     *
                                     * @param dialog The dialog that received the click.
                                     * @param which  The button that was clicked.
                                     */
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        IpChange ipc = $ipChange;
                                        if (ipc != null) {
                                            ipc.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                                        } else if (CommonUtils.isActivityActive(activity)) {
                                            activity.finish();
                                            killProcess();
                                        }
                                    }
                                })
                        .setPositiveButton(R.string.dt_common_go_setting,
                                new DialogInterface.OnClickListener() {
                                    public static transient IpChange $ipChange;

                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        IpChange ipc = $ipChange;
                                        if (ipc != null) {
                                            ipc.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialogInterface, new Integer(which)});
                                        } else if (CommonUtils.isActivityActive(activity)) {
                                            PermissionCompat.gotoPermissionPage(activity);
                                            activity.finish();
                                            killProcess();
                                        }
                                    }
                                })
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            public static transient IpChange $ipChange;

                            // 拦截返回键，防止对话框被关闭
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                boolean consumed = true;
                                IpChange ipc = $ipChange;
                                if (ipc != null) {
                                    consumed = (Boolean) ipc.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialogInterface, new Integer(keyCode), keyEvent});
                                } else if (keyCode != 4) {
                                    consumed = false;
                                }
                                return consumed;
                            }
                        })
                        .setCancelable(false)
                        .create();
                // Together with setCancelable(false), this means the dialog can be left only
                // through one of its two buttons.
                dialog.setCanceledOnTouchOutside(false);

                // show() can throw if the activity's window is gone; the failure is only traced
                // and the flag stays unchanged.
                try {
                    dialog.show();
                } catch (Throwable e) {
                    TraceUtils.trace("NecessaryPermissionsManager, showDeniedDialog failed, error=" + e.getMessage());
                }
            } else {
                // Every checked permission turns out to be held, so the denied state is corrected
                // without showing anything.
                mHasNecessaryPermissions = true;
            }
        }
    }

    /**
     * Ends the current process by its own pid; any failure is traced and swallowed.
     */
    private void killProcess() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("killProcess.()V", new Object[]{this});
        } else {
            try {
                TraceUtils.trace("NecessaryPermissionsManager, killProcess");
                android.os.Process.killProcess(android.os.Process.myPid());
            } catch (Throwable e) {
                TraceUtils.trace("NecessaryPermissionsManager, killProcess failed, error=" + e.getMessage());
            }
        }
    }
}
