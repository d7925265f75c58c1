/*
 * Runtime-visible field annotation giving the storage key that ConfigReader reflects over.
 */
package com.taobao.selvodor.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface ConfigKey {
    String key();
}
