/*
 * Abstract base that implements PermissionInterface without defining its method, so subclasses
 * supply isFeatureOpen.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

public abstract class PermissionInterfaceAdapter implements PermissionInterface {

}
