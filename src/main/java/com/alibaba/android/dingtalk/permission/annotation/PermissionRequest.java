package com.alibaba.android.dingtalk.permission.annotation;

/**
 * Common permission request interface.
 */
public interface PermissionRequest {

    /**
     * Continue with the request that needs Android permissions.
     */
    void proceed();

    /**
     * Abort the process and request in response to the permission request.
     */
    void cancel();
}
