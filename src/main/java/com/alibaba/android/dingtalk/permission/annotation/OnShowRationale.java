package com.alibaba.android.dingtalk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to be called when a rationale should be shown for one or
 * more of the given permissions.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnShowRationale {

    /**
     * The permission constants handled by the annotated method.
     */
    String[] value();
}
