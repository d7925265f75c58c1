/*
 * Implements array.indexOf(v) over a fastjson JSONArray, scanning from the front for the first
 * element that is the very same object as v and returning its position as a string.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserIndexOf extends DXAbsDinamicDataParser {

    /**
     * array.indexOf(v)
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        Object returnValue = null;
        // Exactly two arguments are required, and the first must be a JSONArray; anything else
        // returns null.
        if (args != null && args.length == 2) {
            Object array = args[0];
            if (array instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) array;
                Object value = args[1];
                int index = indexOf(jsonArray, value);
                // A miss gives null rather than "-1"; a hit at position 2 gives the string "2",
                // not an Integer.
                if (index != -1) {
                    returnValue = String.valueOf(index);
                }
            }
        }
        return returnValue;
    }

    private int indexOf(JSONArray jsonArray, Object value) {
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            Object curValue = jsonArray.get(i);
            // Uses reference identity, not equals, so two distinct objects with equal content do
            // not match.
            if (curValue == value) {
                return i;
            }
        }
        return -1;
    }
}
