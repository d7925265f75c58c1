// Stands in for fastjson's bean and value codecs and hands the work to Gson (a TypeAdapterFactory).
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GsonBridge implements TypeAdapterFactory {
    private final Map<Class<?>, Props> props = new ConcurrentHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
        Class<?> raw = token.getRawType();
        if (raw == JSONObject.class || raw == JSONArray.class || raw == String.class || raw == Boolean.class
                || raw == boolean.class || raw == Date.class || raw == BigDecimal.class || raw == BigInteger.class
                || (raw.isPrimitive() && raw != char.class && raw != void.class) || (Number.class.isAssignableFrom(raw)
                && raw.getName().startsWith("java.lang.")) || loose(raw, token.getType())) {
            return (TypeAdapter<T>) new Values(gson, raw);
        }
        return isBean(raw) ? new Bean<>(gson, this, token) : null;
    }

    /** Map / List / Collection of plain Object values: read as JSONObject / JSONArray. */
    private static boolean loose(Class<?> raw, Type type) {
        if (raw != Map.class && raw != List.class && raw != Collection.class) return false;
        if (!(type instanceof ParameterizedType)) return true;
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        Type last = args[args.length - 1];
        return last == Object.class || last instanceof WildcardType && ((WildcardType) last).getUpperBounds()[0] == Object.class;
    }

    private static boolean isBean(Class<?> c) {
        if (c.isPrimitive() || c.isArray() || c.isInterface() || Enum.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)
                || Collection.class.isAssignableFrom(c) || JsonElement.class.isAssignableFrom(c) || Number.class.isAssignableFrom(c)
                || Date.class.isAssignableFrom(c)) return false;
        String n = c.getName();
        return !(n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("kotlin.")
                || n.startsWith("com.google.gson."));
    }

    /** Plain values and the JSON containers, read from a tree and cast like fastjson does. */
    private static final class Values extends TypeAdapter<Object> {
        private final TypeAdapter<JsonElement> elements;
        private final Class<?> raw;

        Values(Gson gson, Class<?> raw) {
            this.elements = gson.getAdapter(JsonElement.class);
            this.raw = raw;
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            JsonElement e = JsonParser.parseReader(in);
            if (raw == String.class) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            Object v = JSON.fromTree(e);
            if (v == null || raw.isInstance(v)) return v;
            if (raw == boolean.class || raw == Boolean.class) return JSON.castBoolean(v);
            if (raw == Date.class) return date(v);
            Number n = JSON.castNumber(v);
            if (n == null) return null;
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
            if (raw == BigDecimal.class) return JSON.castBigDecimal(n);
            if (raw == BigInteger.class) return JSON.castBigDecimal(n).toBigInteger();
            if (raw.isInstance(n)) return n;
            throw new JSONException("can not cast " + e + " to " + raw.getName());
        }

        private static Date date(Object v) {
            if (v instanceof Number) return new Date(((Number) v).longValue());
            String s = v.toString().trim();
            if (s.isEmpty()) return null;
            if (s.matches("-?\\d+")) return new Date(Long.parseLong(s));
            for (String f : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(f, Locale.ROOT).parse(s);
                } catch (ParseException ignored) {
                    // try the next form
                }
            }
            throw new JSONException("can not cast to Date, value : " + s);
        }

        /** Dates are written as milliseconds, as fastjson does by default. */
        @Override
        public void write(JsonWriter out, Object v) throws IOException {
            if (v == null) out.nullValue();
            else if (v instanceof String) out.value((String) v);
            else if (v instanceof Boolean) out.value((Boolean) v);
            else if (v instanceof Number) out.value((Number) v);
            else if (v instanceof Date) out.value(((Date) v).getTime());
            else elements.write(out, JSON.toTree(v));
        }
    }

    /** A bean: read by setters, then fields; written by getters and public fields, keys sorted. */
    private final class Bean<T> extends TypeAdapter<T> {
        private final Gson gson;
        private final TypeAdapterFactory skip;
        private final TypeToken<T> token;
        private final TypeAdapter<JsonElement> elements;

        Bean(Gson gson, TypeAdapterFactory skip, TypeToken<T> token) {
            this.gson = gson;
            this.skip = skip;
            this.token = token;
            this.elements = gson.getAdapter(JsonElement.class);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            JsonElement e = JsonParser.parseReader(in);
            Class<?> raw = token.getRawType();
            if (!e.isJsonObject()) throw new JSONException("can not cast " + e + " to " + raw.getName());
            T bean = create(raw);
            Props p = props(raw);
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                Prop q = p.in.get(en.getKey());
                if (q == null) q = p.loose.get(norm(en.getKey()));
                if (q == null) continue;
                Type t = $Gson$Types.resolve(token.getType(), raw, q.type);
                Object v = JSON.convert(en.getValue(), t);
                if (v != null || !TypeToken.get(t).getRawType().isPrimitive()) q.set(bean, v);
            }
            return bean;
        }

        @SuppressWarnings("unchecked")
        private T create(Class<?> raw) {
            try {
                Constructor<?> k = raw.getDeclaredConstructor();
                k.setAccessible(true);
                return (T) k.newInstance();
            } catch (NoSuchMethodException e) {
                // No no-arg constructor: Gson allocates the instance.
                return gson.getDelegateAdapter(skip, token).fromJsonTree(new JsonObject());
            } catch (InvocationTargetException e) {
                throw new JSONException("create instance error, class " + raw.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new JSONException("create instance error, class " + raw.getName(), e);
            }
        }

        @Override
        public void write(JsonWriter out, T bean) throws IOException {
            if (bean == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (Prop q : props(bean.getClass()).out) {
                Object v = q.get(bean);
                if (v != null) {
                    out.name(q.name);
                    elements.write(out, JSON.toTree(v));
                }
            }
            out.endObject();
        }
    }

    private Props props(Class<?> c) {
        Props p = props.get(c);
        if (p == null) props.put(c, p = new Props(c));
        return p;
    }

    private static String norm(String key) {
        return key.replace("_", "").replace("-", "").toLowerCase(Locale.ROOT);
    }

    private static String name(JSONField a, String property) {
        return a != null && !a.name().isEmpty() ? a.name() : property;
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && !k.getName().startsWith("java."); k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** One bean property: a field, a setter (one argument) or a getter (none). */
    private static final class Prop {
        final String name;
        final Field field;
        final Method method;
        final Type type;

        Prop(String name, Field field, Method method) {
            this.name = name;
            this.field = field;
            this.method = method;
            if (method == null) {
                field.setAccessible(true);
                type = field.getGenericType();
            } else {
                method.setAccessible(true);
                type = method.getParameterCount() == 1 ? method.getGenericParameterTypes()[0] : method.getGenericReturnType();
            }
        }

        Object get(Object bean) {
            try {
                return method != null ? method.invoke(bean) : field.get(bean);
            } catch (InvocationTargetException e) {
                throw new JSONException("get property " + name + " error", e.getCause());
            } catch (IllegalAccessException e) {
                throw new JSONException("get property " + name + " error", e);
            }
        }

        void set(Object bean, Object v) {
            try {
                if (method != null) method.invoke(bean, v);
                else field.set(bean, v);
            } catch (InvocationTargetException e) {
                throw new JSONException("set property " + name + " error", e.getCause());
            } catch (IllegalAccessException e) {
                throw new JSONException("set property " + name + " error", e);
            }
        }
    }

    /** The properties of a bean class, by JSON key for reading and in key order for writing. */
    private static final class Props {
        final Map<String, Prop> in = new HashMap<>();
        final Map<String, Prop> loose = new HashMap<>();
        final List<Prop> out;

        Props(Class<?> c) {
            Map<String, Prop> written = new HashMap<>();
            for (Class<?> k = c; k != null && !k.getName().startsWith("java."); k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    JSONField a = f.getAnnotation(JSONField.class);
                    Prop q = new Prop(name(a, f.getName()), f, null);
                    if (!Modifier.isFinal(m)) {
                        read(q.name, q, false);
                        if (a != null) for (String alt : a.alternateNames()) read(alt, q, false);
                        // A boolean field isX is also found by the key x, the name of its getter isX().
                        if (f.getType() == boolean.class && f.getName().matches("is[A-Z].*")) loose.putIfAbsent(norm(f.getName().substring(2)), q);
                    }
                    if (Modifier.isPublic(m) && (a == null || a.serialize())) written.putIfAbsent(f.getName(), q);
                }
            }
            Set<String> setters = new HashSet<>();
            for (Method m : c.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.isBridge() || m.isSynthetic() || m.getDeclaringClass() == Object.class) continue;
                String n = m.getName();
                int args = m.getParameterCount();
                Class<?> r = m.getReturnType();
                String prop = args == 1 && n.length() > 3 && n.startsWith("set") ? n.substring(3)
                        : args == 0 && n.length() > 3 && n.startsWith("get") && r != void.class ? n.substring(3)
                        : args == 0 && n.length() > 2 && n.startsWith("is") && (r == boolean.class || r == Boolean.class) ? n.substring(2) : null;
                if (prop == null) continue;
                prop = Character.toLowerCase(prop.charAt(0)) + prop.substring(1);
                Field f = field(c, prop);
                if (f == null && n.startsWith("is")) f = field(c, n);
                JSONField a = m.getAnnotation(JSONField.class);
                if (a == null && f != null) a = f.getAnnotation(JSONField.class);
                Prop q = new Prop(name(a, prop), null, m);
                if (args == 1) {
                    // The first setter of a key wins, unless a later one takes the field's own type.
                    if (!setters.add(q.name) && (f == null || m.getParameterTypes()[0] != f.getType())) continue;
                    read(q.name, q, true);
                    if (a != null) for (String alt : a.alternateNames()) read(alt, q, true);
                } else if ((a == null || a.serialize()) && (f == null || !Modifier.isTransient(f.getModifiers()))) {
                    written.put(f != null ? f.getName() : prop, q);
                }
            }
            out = new ArrayList<>(written.values());
            out.sort(Comparator.comparing(q -> q.name));
        }

        private void read(String key, Prop q, boolean replace) {
            if (replace) {
                in.put(key, q);
                loose.put(norm(key), q);
            } else {
                in.putIfAbsent(key, q);
                loose.putIfAbsent(norm(key), q);
            }
        }
    }
}
