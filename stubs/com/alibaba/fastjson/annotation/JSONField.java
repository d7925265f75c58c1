// Stands in for fastjson's @JSONField; the stand-in hands the JSON work to Gson.
package com.alibaba.fastjson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JSONField {
    /** The JSON key of the property; empty keeps the property's own name. */
    String name() default "";

    /** Other keys read into the same property. */
    String[] alternateNames() default {};

    boolean serialize() default true;
}
