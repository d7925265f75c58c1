/*
 * Marks a field with an encryption name, sha256 by default, kept at runtime so reflection can read
 * it.
 */
package com.taobao.selvodor.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Encryption {
     String name() default "sha256";
}
