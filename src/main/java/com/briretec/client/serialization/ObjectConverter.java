/*
 * Turns loosely typed unpacked values, such as numbers, byte arrays, arrays and maps, into the
 * Java types a caller asks for. convertGeneric is the entry point for reflective Types: plain
 * classes go to convert, List<X> to convertList and Map<K,V> to convertMap. Each of these calls
 * convert again for elements, so nesting is handled recursively. convert routes by target class to
 * arrays, MessagePackable beans, strings, raw maps or scalar coercion, and convertBean fills a
 * bean field by field through its MessageMeta schema.
 */
package com.briretec.client.serialization;

import android.util.Log;

import com.briretec.client.msgpacklite.FieldInfo;
import com.briretec.client.msgpacklite.MessageException;
import com.briretec.client.msgpacklite.MessageMeta;
import com.briretec.client.msgpacklite.MessagePackable;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectConverter {

    public static Object convert(Class<?> type, Object value) throws Exception {
        // Null passes through for every target type, so missing values stay null instead of
        // failing.
        if (value == null) {
            return null;
        } else if (type.isArray()) {
            // When target and value both have primitive components the value is returned as is,
            // with no copy or element conversion; otherwise each element is converted into a new
            // array of the target component type.
            if (type.getComponentType().isPrimitive() && value.getClass().getComponentType().isPrimitive()) {
                return value;
            } else {
                return convertToArray(type.getComponentType(), value);
            }
        } else if (MessagePackable.class.isAssignableFrom(type)) {
            return convertBean(type, value);
        } else if (type == String.class) {
            if (value instanceof byte[]) {
                // Strings may arrive as raw bytes and are decoded as UTF-8.
                return new String((byte[]) value, StandardCharsets.UTF_8);
            } else {
                return convertScalar(type, value);
            }
        } else if (type == List.class) {
            // A bare List class carries no element type, so it is rejected; lists need a
            // parameterized type, through convertGeneric or a bean field.
            throw new MessageException("object can not be nest list & map:" + type);
        } else if (type == Map.class) {
            // A raw Map target is read with String keys and String values.
            return convertMap(String.class, String.class, value);
        } else {
            return convertScalar(type, value);
        }
    }


    /**
     * 普通为简单对象
     */
    private static Object convertScalar(Class<?> type, Object value) throws Exception {
        // An exact class match is returned unchanged, and numbers are narrowed or widened to the
        // boxed or primitive target, e.g. a Long 300 to byte gives 44 by truncation. A number
        // given for Date is taken as epoch milliseconds.
        if (value.getClass() == type) {
            return value;
        } else if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) {
                return number.intValue();
            } else if (type == Long.class || type == long.class) {
                return number.longValue();
            } else if (type == Short.class || type == short.class) {
                return number.shortValue();
            } else if (type == Float.class || type == float.class) {
                return number.floatValue();
            } else if (type == Double.class || type == double.class) {
                return number.doubleValue();
            } else if (type == Byte.class || type == byte.class) {
                return number.byteValue();
            } else if (type == Date.class) {
                return new Date(number.longValue());
            } else if (type.isEnum()) {
                // 调用枚举的静态 get(int) 方法
                Method method = type.getMethod("get", int.class);
                return method.invoke(null, number.intValue());
            }
        }
        // Any other pairing is returned unconverted, so the result can be of a different class
        // than type.
        return value;
    }

    /**
     * 转换list
     */
    @SuppressWarnings("unchecked")
    public static Object convertList(Class<?> innerType, Object value) throws Exception {
        if (value == null) {
            return null;
        } else if (!value.getClass().isArray()) {
            throw new MessageException("object not Array " + value.getClass() + ", need:" + innerType);
        }

        // Each element is converted with the element class, so nested generic element types are
        // not handled here.
        List<Object> list = new ArrayList<Object>();
        int length = Array.getLength(value);
        for (int i = 0; i < length; i++) {
            list.add(convert(innerType, Array.get(value, i)));
        }
        return list;
    }

    /**
     * 转换map
     */
    @SuppressWarnings("unchecked")
    public static Object convertMap(Class<?> keyType, Type valueType, Object value) throws Exception {
        Map<Object, Object> map = new HashMap<Object, Object>();
        // Any value that is not a Map throws ClassCastException here. Keys go through convert, and
        // keys that convert to equal values collapse into one entry, the last in iteration order
        // winning.
        Map<Object, Object> from = (Map<Object, Object>) value;
        for (Map.Entry<Object, Object> entry : from.entrySet()) {
            Object key = convert(keyType, entry.getKey());
            Object val = null;
            // A List<X> value type goes to convertList and a Map<K,V> to convertMap recursively;
            // any other parameterized value type leaves the entry's value null.
            if (valueType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) valueType;
                if (parameterizedType.getRawType() == List.class) {
                    val = convertList((Class<?>) parameterizedType.getActualTypeArguments()[0], entry.getValue());
                } else if (parameterizedType.getRawType() == Map.class) {
                    val = convertMap((Class<?>) parameterizedType.getActualTypeArguments()[0], parameterizedType.getActualTypeArguments()[1], entry.getValue());
                }
            } else {
                val = convert((Class<?>) valueType, entry.getValue());
            }
            map.put(key, val);
        }
        return map;
    }

    /**
     * 生成指定元素类型的数组
     */
    private static Object convertToArray(Class<?> comp, Object value) throws Exception {
        if (!value.getClass().isArray()) {
            throw new MessageException("object not Array " + value.getClass() + ", need:" + comp);
        }
        int length = Array.getLength(value);
        // Array.set unboxes into a primitive component array, so a null element there throws
        // IllegalArgumentException.
        Object array = Array.newInstance(comp, length);
        for (int i = 0; i < length; i++) {
            Array.set(array, i, convert(comp, Array.get(value, i)));
        }
        return array;
    }

    @SuppressWarnings({"unchecked"})
    private static Object convertBean(Class<?> type, Object value) throws Exception {
        if (!(value instanceof Map)) {
            throw new MessageException("object not Map " + value.getClass() + ", need:" + type);
        }
        // The bean class needs an accessible no-argument constructor; schema fields that are
        // absent or null in the map keep the bean's defaults.
        Object bean = type.newInstance();
        MessageMeta.ClassSchema schema = MessageMeta.schemaOf(type);
        Map<String, Object> map = (Map<String, Object>) value;
        for (FieldInfo field : schema.fields) {
            Object rv = map.get(field.name);
            if (rv == null) {
                continue;
            }
            Object vParam = null;
            // A Map field whose value is not a Map falls through to convert with Map.class, whose
            // cast then throws; List fields need a parameterized generic type.
            if (field.type == Map.class && rv instanceof Map) {
                ParameterizedType type2 = (ParameterizedType) field.genericType;
                vParam = convertMap((Class<?>) type2.getActualTypeArguments()[0], type2.getActualTypeArguments()[1], rv);
            } else if (field.type == List.class) {
                ParameterizedType type2 = (ParameterizedType) field.genericType;
                vParam = convertList((Class<?>) type2.getActualTypeArguments()[0], rv);
            } else {
                vParam = convert(field.type, rv);
            }
            // Only failures inside decode are logged and skipped; a conversion error above
            // propagates and aborts the whole bean.
            try {
                ((MessagePackable) bean).decode(field.name, vParam);
            } catch (Exception e) {
                Log.d("msgpack", "[Converter-002]asMarshalObject class: " + type + ", set field fail " + e.getMessage(), e);
            }
        }
        return bean;

    }

    public static Object[] convertParams(Type[] types, Object[] values) throws Exception {
        // Lengths must match exactly, and values are converted pairwise by index.
        if (types.length != values.length) {
            throw new MessageException("types num is not match values");
        }
        List<Object> lists = new ArrayList<Object>(types.length);
        for (int i = 0; i < types.length; i++) {
            Object v = convertGeneric(types[i], values[i]);
            lists.add(v);
        }
        return lists.toArray();
    }

    /**
     * 按同一类型逐个转换数组元素
     */
    public static Object[] convertEach(Type type, Object[] arr) throws Exception {
        List<Object> lists = new ArrayList<Object>();
        for (int i = 0; i < arr.length; i++) {
            lists.add(convertGeneric(type, arr[i]));
        }
        return lists.toArray();
    }

    public static Object convertGeneric(Type type, Object value) throws Exception {
        if (type instanceof Class) {
            return convert((Class<?>) type, value);
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            if (rawType instanceof Class) {
                Class<?> clazz = (Class<?>) rawType;
                if (clazz == List.class) {
                    return convertList((Class<?>) parameterizedType.getActualTypeArguments()[0], value);
                } else if (clazz == Map.class) {
                    return convertMap((Class<?>) parameterizedType.getActualTypeArguments()[0], parameterizedType.getActualTypeArguments()[1], value);
                }
            }
            // Generic types other than List and Map, such as Set<String>, are rejected, and so
            // below are type variables, wildcards and generic arrays.
            throw new MessageException("type can not be nest generic type");
        }
        throw new MessageException("type forbidden :" + type);
    }

}
