/*
 * Marks fields that SqliteUtil.toContentValues skips; runtime retention lets its reflection find
 * the mark.
 */
package com.briretec.him.db.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Ignore {
    boolean value();
}
