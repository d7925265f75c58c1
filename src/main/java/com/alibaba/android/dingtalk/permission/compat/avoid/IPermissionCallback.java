package com.alibaba.android.dingtalk.permission.compat.avoid;

/**
 * Callback in the activity result of the permission result.
 */
public interface IPermissionCallback {

    /**
     * Granted the permissions.
     */
    void grant();

    /**
     * Please re-apply for permission.
     */
    void onDenied();

    /**
     * Please go to system settings page.
     */
    void onNeverAsk();
}
