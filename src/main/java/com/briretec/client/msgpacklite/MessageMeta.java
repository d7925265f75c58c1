/*
 * Builds per-class field lists for the packer by walking the class hierarchy and caches each
 * result in a concurrent map keyed by class. MessagePacker.writeBean iterates the cached FieldInfo
 * list in order, so superclass fields precede subclass fields on the wire. Static and unannotated
 * fields are never included.
 */
package com.briretec.client.msgpacklite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and caches the {@link MsgPackField} fields of packable classes, superclass fields first.
 */
public class MessageMeta {

    public static class ClassSchema {
        public final List<FieldInfo> fields;

        ClassSchema(List<FieldInfo> fields) {
            this.fields = Collections.unmodifiableList(fields);
        }
    }

    private static final Map<Class<?>, ClassSchema> schemas = new ConcurrentHashMap<>();

    /**
     * The get and put are not atomic, so two threads may build a schema for the same class at
     * once. The later put wins, and both schemas list the same fields.
     */
    public static ClassSchema schemaOf(Class<?> type) {
        ClassSchema schema = schemas.get(type);
        if (schema == null) {
            List<FieldInfo> fields = new ArrayList<>();
            collect(type, fields);
            schema = new ClassSchema(fields);
            schemas.put(type, schema);
        }
        return schema;
    }

    private static void collect(Class<?> type, List<FieldInfo> fields) {
        if (type == null || type == Object.class) {
            return;
        }
        collect(type.getSuperclass(), fields);
        for (Field field : type.getDeclaredFields()) {
            MsgPackField annotation = field.getAnnotation(MsgPackField.class);
            if (annotation == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // A non-negative index takes precedence over key. For example, index=2 with key=5
            // gives 2. If neither is set, the key is -1.
            int key = annotation.index() >= 0 ? annotation.index() : annotation.key();
            fields.add(new FieldInfo(key, field));
        }
    }
}
