package com.alibaba.android.dingtalk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to be called when one or more of the given permissions
 * were denied.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnPermissionDenied {

    /**
     * The permission constants handled by the annotated method.
     */
    String[] value();
}
