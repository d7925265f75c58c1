/*
 * Expression function that takes a JSON value and a fieldMap: option and returns the same value
 * after applyFieldMap has run on it in place. applyFieldMap builds pairs of a source path and a
 * new name from the map text through splitNonEmpty, orders them longest path first, and applies
 * each pair with renameInObject or renameInArray, which walk the path and move the value at its
 * last key under the new name.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.ImageServiceManager;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FieldMap
 */
public class FieldMapFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }

        // A null first argument, or one given with no options, is returned as is.
        Object o = args[0];
        if (o == null) {
            return o;
        }

        if (args.length == 1) {
            return o;
        }

        // If several fieldMap: arguments are present the last one is used; with none the map text
        // stays empty.
        String fieldMap = "";
        for (int i = 1; i < args.length; i++) {
            if (args[i] instanceof String) {
                String str = (String) args[i];
                if (str.startsWith("fieldMap:")) {
                    fieldMap = str.substring("fieldMap:".length());
                }
            }
        }

        // Changes are made in place, so the returned object is the same instance that was passed
        // in.
        applyFieldMap(o, fieldMap);

        return o;
    }
    private void applyFieldMap(Object o, String fieldMap) {
        String[] mapping = splitNonEmpty(fieldMap, "");
        if (mapping == null) {
            return;
        }

        List<Pair<String[], String>> fieldMappingPairs = new ArrayList<>();
        for (String s : mapping) {
            String[] fm = splitNonEmpty(s, "");
            // An entry that does not yield exactly two parts is skipped; a toast is shown first
            // when ImageServiceManager reports that it is enabled.
            if (fm == null || fm.length != 2) {
                if (ImageServiceManager.getInstance().isEnabled()) {
                    ToastUtils.showToast("");
                }
                continue;
            }

            fieldMappingPairs.add(new Pair<>(splitNonEmpty(fm[0], ""), fm[1]));
        }

        // Longer paths go first, so nested renames finish before their parent key moves. Example:
        // with a.b to c and a to d, a.b is renamed inside a first, then a becomes d; the reverse
        // order would leave no a for the a.b path to find.
        Collections.sort(fieldMappingPairs, new PairPathLengthComparator(this));
        for (Pair<String[], String> fm : fieldMappingPairs) {
            // A root value that is neither an object nor an array is left untouched.
            if (o instanceof JSONObject) {
                renameInObject((JSONObject) o, fm.first, fm.second, 0);
            } else if (o instanceof JSONArray) {
                renameInArray((JSONArray) o, fm.first, fm.second, 0);
            }
        }
    }

    /**
     * index is the current path segment; the path must hold at least one segment, or path[index]
     * is out of bounds.
     */
    private void renameInObject(JSONObject obj, String[] path, String to, int index) {
        if (obj == null) {
            return;
        }

        // An intermediate segment descends into an object or array child; a missing or scalar
        // child ends the walk silently.
        if (index < path.length - 1) {
            // 不是最后一位
            Object item = obj.get(path[index]);
            if (item instanceof JSONObject) {
                renameInObject((JSONObject)item, path, to, index+1);
            } else if (item instanceof JSONArray) {
                renameInArray((JSONArray) item, path, to, index+1);
            }
        } else {
            // containsKey is used rather than get, so a key whose value is null is still moved,
            // and a key already named to is overwritten.
            if (obj.containsKey(path[index])) {
                obj.put(to, obj.remove(path[index]));
            }
        }
    }

    /**
     * Arrays don't use up a path segment: every element is visited with the same index, so a path
     * reaches fields of objects nested in arrays at any depth.
     */
    private void renameInArray(JSONArray arr, String[] path, String to, int index) {
        if (arr == null) {
            return;
        }

        for (int i = 0; i < arr.size(); i++) {
            Object item = arr.get(i);
            if (item instanceof JSONObject) {
                renameInObject((JSONObject) item, path, to, index);
            } else if (item instanceof JSONArray) {
                renameInArray((JSONArray) item, path, to, index);
            }
        }
    }

    @Nullable
    private String[] splitNonEmpty(String str, String separator) {
        // Returns null when either the text or the separator is empty; otherwise String.split,
        // which reads the separator as a regular expression and drops trailing empty pieces.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(separator)) {
            return null;
        }

        return str.split(separator);
    }
}
