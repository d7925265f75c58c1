package com.alibaba.android.dingtalk.permission.annotation;

/**
 * Interface for {@link PermissionRequest}s that can be granted (or denied).
 */
public interface GrantableRequest extends PermissionRequest {

}
