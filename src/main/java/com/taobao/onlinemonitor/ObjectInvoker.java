/*
 * Wraps an object or a Class so that fields can be read by reflection in a chain: each get returns
 * a new wrapper around the field's value, and toObject unwraps the final result. For example,
 * wrap(o).get("a").get("b").toObject() yields o.a.b. Field lookup starts at the wrapped class and
 * climbs its superclasses. Static fields are read without an instance, so wrapping a Class reaches
 * its statics. Each method except the private get(Field) defers to the $ipChange hook when it is
 * set.
 */
package com.taobao.onlinemonitor;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectInvoker {
    public static transient IpChange $ipChange;
    private final Object object;
    private final Class objectClass;

    public static ObjectInvoker wrap(Object object) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ObjectInvoker) ipChange.ipc$dispatch("wrap.(Ljava/lang/Object;)Lcom/taobao/onlinemonitor/ObjectInvoker;", new Object[]{object}) : new ObjectInvoker(object);
    }

    private ObjectInvoker(Object obj) {
        this.object = obj;
        // A Class argument becomes the lookup class itself, and a null target uses
        // NullPointerException.class, so objectClass is never null.
        if (obj instanceof Class) {
            this.objectClass = (Class) obj;
        } else if (obj != null) {
            this.objectClass = obj.getClass();
        } else {
            this.objectClass = NullPointerException.class;
        }
    }

    public <T> T toObject() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (T) ipChange.ipc$dispatch("toObject.()Ljava/lang/Object;", new Object[]{this}) : (T) this.object;
    }

    public ObjectInvoker get(String fieldName) throws RuntimeException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObjectInvoker) ipChange.ipc$dispatch("get.(Ljava/lang/String;)Lcom/taobao/onlinemonitor/ObjectInvoker;", new Object[]{this, fieldName});
        }
        try {
            // Any reflective failure, including the RuntimeException from getField, is rethrown
            // wrapped in a RuntimeException.
            return get(getField(fieldName));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Field getField(String fieldName) throws RuntimeException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Field) ipChange.ipc$dispatch("getField.(Ljava/lang/String;)Ljava/lang/reflect/Field;", new Object[]{this, fieldName});
        }
        Field field = null;
        Class cls = this.objectClass;
        do {
            try {
                field = cls.getDeclaredField(fieldName);
            } catch (Exception e) {
                // not declared here; continue with the superclass
            }
            if (field != null) {
                return field;
            }
            cls = cls.getSuperclass();
        } while (cls != Object.class);
        throw new RuntimeException(new NoSuchFieldException());
    }

    private ObjectInvoker get(Field field) throws Exception {
        // Allows private and protected fields to be read.
        field.setAccessible(true);
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        Object obj = this.object;
        // Field.get ignores the receiver for static fields, so null is passed.
        if (isStatic) {
            obj = null;
        }
        return new ObjectInvoker(field.get(obj));
    }
}
