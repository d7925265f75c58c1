package com.alibaba.android.dingtalk.permission.compat.necessary;

/**
 * 必要权限改变事件
 *
 * @hide
 */
public interface NecessaryPermissionsCallback {
}
