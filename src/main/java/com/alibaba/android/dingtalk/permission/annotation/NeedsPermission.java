package com.alibaba.android.dingtalk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that needs the given Android permissions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeedsPermission {

    /**
     * The permission string constants that are required in order to perform the annotated method.
     */
    String[] value();

    /**
     * The max request permission sdk version.
     */
    int maxSdkVersion() default 0;

    /**
     * Defines whether default process should be attached.
     */
    boolean defaultProcess() default true;
}
