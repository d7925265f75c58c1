// Stands in for fastjson's JSON facade and hands the parsing and writing to Gson.
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class JSON {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(in -> number(in.nextString()))
            .registerTypeAdapterFactory(new GsonBridge()).create();

    public static Object parse(String text) {
        return fromTree(tree(text));
    }

    public static JSONObject parseObject(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONObject) return (JSONObject) o;
        throw new JSONException("not a JSON object: " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return convert(tree(text), clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return convert(tree(text), type.type);
    }

    public static <T> T parseObject(byte[] bytes, Type type) {
        return bytes == null ? null : convert(tree(new String(bytes, StandardCharsets.UTF_8)), type);
    }

    public static JSONArray parseArray(String text) {
        Object o = parse(text);
        if (o == null || o instanceof JSONArray) return (JSONArray) o;
        throw new JSONException("not a JSON array: " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray a = parseArray(text);
        if (a == null) return null;
        List<T> list = new ArrayList<>(a.size());
        for (Object o : a) list.add(cast(o, clazz));
        return list;
    }

    /** Element i is converted to types[i]; elements past the end of types are left out. */
    public static List<Object> parseArray(String text, Type[] types) {
        JSONArray a = parseArray(text);
        if (a == null) return null;
        List<Object> list = new ArrayList<>(types.length);
        for (int i = 0; i < types.length; i++) list.add(i < a.size() ? cast(a.get(i), types[i]) : null);
        return list;
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(toTree(object));
    }

    /** Maps and beans become JSONObject, collections and arrays JSONArray; plain values stay. */
    public static Object toJSON(Object javaObject) {
        return javaObject instanceof JSON ? javaObject : fromTree(toTree(javaObject));
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return json == null ? null : json.toJavaObject(clazz);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return convert(toTree(this), clazz);
    }

    // ---- the bridge between Java values, Gson trees and beans ----

    static JsonElement tree(String text) {
        if (text == null || text.isEmpty()) return JsonNull.INSTANCE;
        try {
            JsonElement e = JsonParser.parseString(text);
            String t = text.trim();
            // Gson's lenient reader takes a bare word as a string; JSON text does not.
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !t.startsWith("\"") && !t.startsWith("'")) {
                throw new JSONException("syntax error: " + text);
            }
            return e;
        } catch (RuntimeException ex) {
            throw ex instanceof JSONException ? (JSONException) ex : new JSONException(ex.getMessage(), ex);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(JsonElement e, Type type) {
        if (e == null || e.isJsonNull()) return null;
        if (TypeToken.get(type).getRawType() == Object.class) return (T) fromTree(e);
        try {
            return (T) GSON.fromJson(e, TypeToken.get(type));
        } catch (RuntimeException ex) {
            throw ex instanceof JSONException ? (JSONException) ex : new JSONException(ex.getMessage(), ex);
        }
    }

    /** A value already of the asked class is returned as it is, anything else is converted. */
    @SuppressWarnings("unchecked")
    static <T> T cast(Object value, Type type) {
        if (value == null) return null;
        if (type instanceof Class && ((Class<?>) type).isInstance(value)) return (T) value;
        return convert(toTree(value), type);
    }

    static Object fromTree(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.put(en.getKey(), fromTree(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement v : e.getAsJsonArray()) a.add(fromTree(v));
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        Number n = p.getAsNumber();
        return n instanceof LazilyParsedNumber ? number(n.toString()) : n;
    }

    /** Null map values are left out, as fastjson writes them by default. */
    static JsonElement toTree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        // fastjson writes a Class value as its name
        if (o instanceof Class) return new JsonPrimitive(((Class<?>) o).getName());
        if (o instanceof Map) {
            JsonObject j = new JsonObject();
            for (Map.Entry<?, ?> en : ((Map<?, ?>) o).entrySet()) {
                if (en.getValue() != null) j.add(String.valueOf(en.getKey()), toTree(en.getValue()));
            }
            return j;
        }
        // an Android Bundle (e.g. an intent's extras) is written as the map of its entries
        if (o instanceof android.os.Bundle) {
            JsonObject j = new JsonObject();
            for (String k : ((android.os.Bundle) o).keySet()) {
                Object v = ((android.os.Bundle) o).get(k);
                if (v != null) j.add(k, toTree(v));
            }
            return j;
        }
        if (o instanceof Collection || o.getClass().isArray()) {
            JsonArray j = new JsonArray();
            if (o instanceof Collection) for (Object v : (Collection<?>) o) j.add(toTree(v));
            else for (int i = 0; i < Array.getLength(o); i++) j.add(toTree(Array.get(o, i)));
            return j;
        }
        return GSON.toJsonTree(o);
    }

    /** Integers parse as Integer, or Long / BigInteger when too big; decimals as BigDecimal. */
    static Number number(String s) {
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) return new BigDecimal(s);
        BigInteger b = new BigInteger(s);
        if (b.bitLength() < 32) return b.intValue();
        return b.bitLength() < 64 ? (Number) b.longValue() : b;
    }

    // ---- value casts behind the typed getters of JSONObject and JSONArray ----

    static Number castNumber(Object v) {
        if (v == null || v instanceof Number) return (Number) v;
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        String s = v.toString().trim();
        if (s.isEmpty() || s.equals("null")) return null;
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number, value : " + s, e);
        }
    }

    static Integer castInt(Object v) {
        Number n = castNumber(v);
        return n == null ? null : n.intValue();
    }

    static Long castLong(Object v) {
        Number n = castNumber(v);
        return n == null ? null : n.longValue();
    }

    static Float castFloat(Object v) {
        Number n = castNumber(v);
        return n == null ? null : n.floatValue();
    }

    static BigDecimal castBigDecimal(Object v) {
        Number n = castNumber(v);
        return n == null || n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
    }

    static Boolean castBoolean(Object v) {
        if (v == null || v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() == 1;
        String s = v.toString().trim();
        if (s.isEmpty() || s.equals("null")) return null;
        if (s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("T")) return true;
        if (s.equalsIgnoreCase("false") || s.equals("0") || s.equalsIgnoreCase("N") || s.equalsIgnoreCase("F")) return false;
        throw new JSONException("can not cast to boolean, value : " + s);
    }

    static JSONObject castJSONObject(Object v) {
        if (v == null || v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof String) return parseObject((String) v);
        Object o = toJSON(v);
        if (o instanceof JSONObject) return (JSONObject) o;
        throw new JSONException("can not cast to JSONObject: " + v.getClass().getName());
    }

    static JSONArray castJSONArray(Object v) {
        if (v == null || v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String) return parseArray((String) v);
        Object o = toJSON(v);
        if (o instanceof JSONArray) return (JSONArray) o;
        throw new JSONException("can not cast to JSONArray: " + v.getClass().getName());
    }
}
