/*
 * Turns plain Java values into JSI JSValue objects. toJSValue converts a single value, and
 * toJSValues calls it for each list element in order to fill an array of the same length.
 */
package com.taobao.pha.core.jsbridge;

import androidx.annotation.VisibleForTesting;

import com.alibaba.jsi.standard.js.JSBoolean;
import com.alibaba.jsi.standard.js.JSNumber;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;
import com.alibaba.jsi.standard.js.JSVoid;

import java.util.ArrayList;

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
public class JSValueConverter {

    public static JSValue[] toJSValues(ArrayList<Object> params) {
        // Stays null for a null or empty list, so callers get null rather than an empty array.
        JSValue[] jsParams = null;
        if (params != null && params.size() > 0) {
            jsParams = new JSValue[params.size()];
            for (int i = 0; i < params.size(); i++) {
                Object p = params.get(i);
                jsParams[i] = toJSValue(p);
            }
        }

        return jsParams;
    }

    public static JSValue toJSValue(Object object) {
        if (object instanceof String) {
            return new JSString((String) object);
        } else if (object instanceof Boolean) {
            return new JSBoolean((Boolean) object);
        } else if (object instanceof Integer) {
            return new JSNumber((Integer) object);
        } else if (object instanceof Double) {
            return new JSNumber((Double) object);
        } else if (object instanceof Long) {
            // Long is narrowed with intValue, so values outside the int range wrap; for example
            // 4294967297L becomes 1.
            return new JSNumber(((Long) object).intValue());
        } else if (object instanceof JSValue) {
            return (JSValue) object;
        }
        // Null and every other type, such as Float or a collection, become a JSVoid.
        return new JSVoid();
    }
}
