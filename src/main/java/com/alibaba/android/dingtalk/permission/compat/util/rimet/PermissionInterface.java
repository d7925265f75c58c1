/*
 * Contract for reading a feature switch by key, with a fallback value.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

public interface PermissionInterface {
    boolean isFeatureOpen(String key, boolean defValue);
}
