/*
 * Field-level marker annotation, kept at runtime so reflection can find it on fields.
 */
package com.taobao.selvodor.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
}
