package com.alibaba.android.dingtalk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity or Fragment that uses <code>@NeedsPermission</code>, <code>@OnShowRationale</code>,
 * <code>@OnPermissionDenied</code> or <code>@OnNeverAskAgain</code>.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RuntimePermissions {

}
