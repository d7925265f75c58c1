/*
 * Slices a fastjson JSONArray or an object array from start (inclusive) to end (exclusive), both
 * read from the second and third arguments. The input comes back unchanged when either index is
 * unreadable or negative. Null is returned for fewer than three arguments, for unsupported types,
 * or when slicing throws.
 */
package com.briretec.dinamicX.function;

import com.alibaba.fastjson.JSONArray;
import com.briretec.dinamicX.util.ValueParser;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Arrays;
import java.util.List;

public class SubArrayFunction extends DXAbsDinamicDataParser {

    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext context) {
        if (arg == null || (arg.length < 3)) {
            return null;
        }

        try {
            Object obj = arg[0];
            int start = ValueParser.toInt(arg[1], -1);
            int end = ValueParser.toInt(arg[2], -1);
            // An unparsable index becomes -1 through the toInt default, so it lands here too.
            if (start < 0 || end < 0) {
                return obj;
            }

            if (obj instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray)obj;
                // subList throws when end exceeds the size; for example, a size of 3 with the
                // range (1,5) is caught and yields null.
                List<Object> list = jsonArray.subList(start, end);
                return new JSONArray(list);
            } else if (isArray2(obj)) {
                Object[] array2 = (Object[])obj;
                // Unlike subList, copyOfRange pads with nulls, so a length of 3 with the range
                // (1,5) gives four elements, the last two null. A primitive array passes isArray2,
                // but the Object[] cast throws and gives null.
                return Arrays.copyOfRange(array2, start, end);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * True for any array type, including primitive arrays.
     */
    public static boolean isArray2(Object obj) {
        return (obj != null && obj.getClass().isArray());
    }

}
