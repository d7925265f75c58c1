package com.briretec.client.msgpacklite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link MessagePackable} with its map key on the wire; older beans name it
 * key, newer ones index.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MsgPackField {
    int index() default -1;

    int key() default -1;
}
