package com.briretec.client.msgpacklite;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * One annotated field of a packable bean: its key on the wire and its declared type.
 */
public class FieldInfo {
    public final int name;
    public final Class<?> type;
    public final Type genericType;
    public final Field field;

    public FieldInfo(int name, Field field) {
        this.name = name;
        this.field = field;
        this.type = field.getType();
        this.genericType = field.getGenericType();
        field.setAccessible(true);
    }
}
