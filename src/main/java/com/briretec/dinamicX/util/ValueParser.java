/*
 * Converts loosely typed values into strings, numbers, colors and map or array entries. The
 * parsers and lookups return a caller-given default or an empty result instead of throwing.
 * getAbTrack walks a DX runtime context down to its root view's itemData to read the abTrack
 * string.
 */
package com.briretec.dinamicX.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;
import java.util.Map;

public class ValueParser {
    // Parses "key=value;key2=value2" into a map
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return result;
        }
        // Only the first separator in an item splits it, so a value may contain further
        // separators. Items with no separator, or with it at index 0 (an empty key), are skipped,
        // and a later duplicate key overwrites an earlier one.
        String[] items = query.split(";");
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            int p = items[i].indexOf(61);
            if (p > 0) {
                String key = item.substring(0, p);
                result.put(key, item.substring(p + 1));
            }
        }
        return result;
    }

    public static boolean parseBoolean(String str, boolean defaultValue) {
        try {
            // Empty input gives the default. Any non-empty text other than true, in any letter
            // case, gives false rather than the default.
            if (TextUtils.isEmpty(str)) {
                return defaultValue;
            }
            return Boolean.parseBoolean(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String str, float defaultValue) {
        try {
            // A null str also throws inside the try, so null yields the default too.
            return Float.parseFloat(str);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float toFloat(Object value, float defaultValue) {
        try {
            if (value instanceof Float) {
                return ((Float) value).floatValue();
            }
            // Non-Float values go through their string form, so null becomes the text null and
            // falls back to the default, while an Integer 3 becomes 3.0.
            return Float.parseFloat(String.valueOf(value));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Parsing as a double accepts decimal text, and intValue truncates toward zero: 3.9
            // gives 3 and -2.7 gives -2. Values beyond the int range clamp, so 1e10 gives
            // Integer.MAX_VALUE.
            Double d = Double.valueOf(Double.parseDouble(String.valueOf(value)));
            return d.intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long toLong(Object value, long defaultValue) {
        try {
            // Only whole-number text parses, so 3.0 or null falls back to the default.
            Long l = Long.valueOf(Long.parseLong(String.valueOf(value)));
            return l.longValue();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static <T> T getArrayItem(Object[] array, int index, T defaultValue) {
        // A negative index passes this check, then throws inside the try and yields the default.
        if (array != null && index < array.length) {
            try {
                Object r = array[index];
                if (r == null) {
                    return defaultValue;
                }
                // The cast is unchecked, so an element of another type is returned as is and fails
                // only where the caller uses it as T.
                return (T) r;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int parseColor(String colorValue) {
        try {
            return Color.parseColor(colorValue);
        } catch (Exception e) {
            // Any parse failure, such as null or an unknown color name, returns -1.
            return -1;
        }
    }

    public static int parseColorOrDefault(String colorValue, int defaultValue) {
        try {
            return Color.parseColor(colorValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static <T> T getMapValue(String key, Map<String, T> map, T defaultValue) {
        // A key that is present but mapped to null returns null, not the default.
        if (map != null && map.size() > 0 && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            return map.get(key);
        }
        return defaultValue;
    }

    public static String getAbTrack(DXRuntimeContext dxContext) {
        // If any step down to itemData yields null, the result is an empty string.
        if (dxContext == null) {
            return "";
        }
        DXRootView rootView = dxContext.r();
        if (rootView == null) {
            return "";
        }
        JSONObject data = rootView.getData();
        if (data == null) {
            return "";
        }
        JSONObject itemData = JsonUtils.getJsonObject(data, "itemData");
        if (itemData == null) {
            return "";
        }
        String abTrack = JsonUtils.getValue(itemData, "abTrack", "");
        return abTrack;
    }

    public static String describeObject(Object object) {
        String name;
        if (object == null) {
            name = "null";
        } else {
            // Follows the class-name-at-hex-hash form, so an Integer of 255 gives
            // java.lang.Integer@ff.
            name = object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
        }
        return name;
    }
}
