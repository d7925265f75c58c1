/*
 * Runtime-visible annotation, inherited by subclasses, carrying an array of string values.
 */
package com.alipay.code.flow;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamsInfo {
    String[] values();
}
