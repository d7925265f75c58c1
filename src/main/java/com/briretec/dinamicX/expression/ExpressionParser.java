/*
 * Walks a path expression through nested fastjson objects and arrays. It splits the path on
 * spaces, dots and brackets and resolves each segment in turn. Any null, non-JSON value, missing
 * key or bad index yields null.
 */
package com.briretec.dinamicX.expression;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.StringTokenizer;

public class ExpressionParser {

    public static Object evaluate(Object object, String expression) {
        if (object == null) {
            return null;
        }

        if(TextUtils.isEmpty(expression)){
            return null;
        }

        Object temp = object;
        // For example, 'items[2].name' splits into items, 2 and name. These select the object's
        // items array, then the element at index 2, then that element's name.
        StringTokenizer tokenizer = new StringTokenizer(expression, " .[]", false);

        while (tokenizer.hasMoreTokens()) {
            String pathSegment = tokenizer.nextToken();
            temp = resolveSegment(temp, pathSegment);
        }
        return temp;
    }

    private static Object resolveSegment(Object object, String segment) {

        if (object == null || segment == null) {
            return null;
        }

        if (object instanceof JSONObject) {
            return (((JSONObject)object).get(segment));
        } else if (object instanceof JSONArray) {
            try {
                return ((JSONArray)object).get(Integer.parseInt(segment));
            } catch (Exception ex) {
                com.taobao.android.dinamicx.e.a_2.d("DXExpressionParser list index is not number");
            }
        }
        return null;
    }
}
