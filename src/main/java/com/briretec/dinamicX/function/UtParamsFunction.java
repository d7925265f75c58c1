/*
 * Builds a tracking string of "key=value;" pairs from a JSON object plus prefixed directive
 * strings. evalWithArgs collects the directives and then fills one map in a fixed order.
 * insertPublicParams adds first: sceneType and the scalar entries of the page data's context.
 * extractJsonFields adds next: URL-encoded scalars found at each jsonPath. spm, ev_ct and
 * customData follow, and later puts overwrite earlier ones for the same key. Excluded keys are
 * removed, notNullField keys are filled with empty strings, and toQueryString joins the result.
 */
package com.briretec.dinamicX.function;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.expression.ExpressionParser;
import com.briretec.dinamicX.util.CollectionUtils;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.UriUtils;
import com.briretec.dinamicX.util.ValueParser;
import com.briretec.dinamicX.util.DxLogger;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *quickUT(trackArgs, 'fieldMap:keyAbc=>aaaa;kb=>button;test[0]=>aa', 'ev_ct:butlbut', 'spm:os.vr1j0123ab.bd1.dsf',
 * 'notNullField:jumpUrl', 'notNullField:keyMsa', 'jsonPath:/;trackArgs.spmNew', 'customData:aaaa=bbb&kb=bbbb',
 * 'fieldExclude:jumpUrl')
 *quickUT(trackArgs, 'fieldMap:keyAbc=>aaaa;kb=>button;test[0]=>aa', 'ev_ct:butlbut',
 * 'spm:os.vr1j0123ab.bd1.dsf', 'notNullField:jumpUrl' , 'notNullField:keyMsa',
 * 'jsonPath:/;trackArgs.spmNew', 'customData:aaaa=bbb&kb=bbbb', 'fieldExclude:jumpUrl')
 */
public class UtParamsFunction extends DXAbsDinamicDataParser {
    @Override
    public Object evalWithArgs(Object arg[], DXRuntimeContext dinamicParams) {
        if (arg !=null&&arg.length>0){
            // The first argument must yield a JSONObject through getArrayItem, or the whole call
            // returns null; it is not a String, so the directive loop skips it.
            JSONObject data = ValueParser.getArrayItem(arg, 0, null);
            if (data == null ){
                return null;
            }
            Map<String,String> map = new HashMap<>();
            String fieldMapStr = "";//fieldMap:keyAbc=>aaaa;kb=>button;test[0]=>aa
            String customDataStr = ""; //customData:aaaa=bbb&kb=bbbb
            String jsonPath = ""; //jsonPath:/;trackArgs.spmNew
            String fieldExclude = ""; //fieldExclude:jumpUrl
            String eventCode = "";//ev_ct:butlbut
            String spm = "";//spm:os.vr1j0123ab.bd1.dsf
            String notNullField = "";//notNullField:jumpUrl
            // Each directive is a String argument whose prefix picks its slot, and the substring
            // offsets equal the prefix lengths ("spm:" is 4). A repeated prefix keeps only its
            // last occurrence. Strings without a known prefix are ignored.
            for (int i = 0; i < arg.length; i++) {
                if (!(arg[i] instanceof String))continue;
                String value = (String) arg[i];
                if (value.startsWith("customData:")){
                    customDataStr =value.substring(11);
                }else  if (value.startsWith("jsonPath:")){
                    jsonPath = value.substring(9);
                }else  if (value.startsWith("fieldMap:")){
                    fieldMapStr = value.substring(9);
                }else  if (value.startsWith("fieldExclude:")){
                    fieldExclude =value.substring(13);
                }else  if (value.startsWith("spm:")){
                    spm =value.substring(4);
                }else  if (value.startsWith("ev_ct:")){
                    eventCode=value.substring(6);
                }else  if (value.startsWith("notNullField:")){
                    notNullField =value.substring(13);
                }
            }
            // List directives split on ";", so "jsonPath:/;trackArgs.spmNew" gives {"/",
            // "trackArgs.spmNew"}. They are HashSets, so duplicates collapse and the iteration
            // order is not fixed.
            Set<String> jsonPaths = splitToSet(jsonPath,";");//jsonPath
            Map<String, String> fieldMaps = parseFieldMap(splitToSet(fieldMapStr,";"));//fieldMap:
            Set<String> fieldExcludes = splitToSet(fieldExclude,";");//fieldExclude
            // With no jsonPath given, the root "/" is used, so the top-level scalars of the data
            // are extracted.
            if (jsonPaths.size()<=0){
                jsonPaths.add("/");
            }
            // customData is parsed as a query string, so "aaaa=bbb&kb=bbbb" gives two entries that
            // are added without URL-encoding.
            Map<String, String> customDatas = ValueParser.parseQuery(customDataStr);
            Set<String> notNullFieldSet = splitToSet(notNullField,";");

            // Public params go in first, so any later source with the same key replaces them.
            insertPublicParams(map,dinamicParams,fieldMaps);
            Map<String, String> keyValueMap = extractJsonFields(data, jsonPaths, fieldMaps);
            if (keyValueMap != null && keyValueMap.size() > 0) {
                map.putAll(keyValueMap);
            }
            if (!TextUtils.isEmpty(spm)){
                map.put("spm",spm);
            }
            if (!TextUtils.isEmpty(eventCode)){
                map.put("ev_ct",eventCode);
            }
            if(customDatas!=null && customDatas.size()>0){
                map.putAll(customDatas);
            }
            // Exclusion runs after every source, so it also removes public params, spm, ev_ct and
            // customData keys.
            for (String field:fieldExcludes) {
                map.remove(field);
            }
            // Filling runs after exclusion, so a key that is both excluded and listed as
            // notNullField ends up present with an empty value.
            fillMissingKeys(map, notNullFieldSet);
            // The output looks like "spm=os.vr1j0123ab.bd1.dsf;ev_ct=butlbut;" with a trailing
            // ";", and HashMap order leaves the pair order unspecified.
            StringBuilder result = toQueryString(map);
            return result.toString();
        }

        return null;
    }

    /**
     * Adds an empty value for each non-empty key the map lacks; keys that already exist, even with
     * empty values, are left alone.
     */
    private void fillMissingKeys(Map<String,String> map, Set<String> keys) {

        if (map == null || keys == null || keys.size() <=0) {
            return;
        }
        for (String key:keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (!map.containsKey(key)) {
                map.put(key, "");
            }
        }
    }

    private void insertPublicParams(Map<String, String> param,DXRuntimeContext dinamicParams,Map<String,String> fileMap) {
        if (param == null) {
            return;
        }
        // Each missing piece is logged and ends the method early, leaving param unchanged.
        if (dinamicParams == null) {
            DxLogger.error( "DXDataParserAh_quickUT", "insertPublicParams,  dinamicParams is null");
            return;
        }
        DXRootView rootView =dinamicParams.r();
        if (rootView==null){
            DxLogger.error( "DXDataParserAh_quickUT", "insertPublicParams,  rootView is null");
            return;
        }
        JSONObject pageJsonObj =rootView.getData();
        if (pageJsonObj ==null){
            DxLogger.error( "DXDataParserAh_quickUT", "insertPublicParams,  rootView is null");
            return;
        }
        String sceneType = pageJsonObj.getString("sceneType");
        Map<String ,String> temp = new HashMap<>();
        // String.valueOf turns a missing sceneType into the literal "null", so the key is always
        // present once page data exists.
        temp.put("sceneType", String.valueOf(sceneType));
        JSONObject context = JsonUtils.getJsonObject(pageJsonObj,"context");
        // Only scalar context entries are copied; nested objects and arrays are skipped. Values
        // are stored as plain strings and are not URL-encoded.
        if (context!=null&&context.size()>0){
            Set<Map.Entry<String, Object>> entrySet = context.entrySet();
            for (Map.Entry<String, Object> stringObjectEntry : entrySet) {
                if (!TextUtils.isEmpty(stringObjectEntry.getKey())) {
                    Object value = (Object) stringObjectEntry.getValue();
                    if (value instanceof JSONObject){
                        continue;
                    }
                    if (value instanceof JSONArray){
                        continue;
                    }
                    temp.put(stringObjectEntry.getKey(), String.valueOf(stringObjectEntry.getValue()));
                }
            }
        }
        if (temp.size()>0){
            for (Map.Entry<String, String> map: temp.entrySet()) {
                String key = map.getKey();
                String mapedKey = key;
                // The lookup uses the exact key with no index stripping. A key without a mapping
                // gets null, so the original key is kept below.
                if (fileMap!=null && fileMap.size()>0){
                    mapedKey = fileMap.get(key);
                }
                if (!TextUtils.isEmpty(mapedKey)){
                    key = mapedKey;
                }
                param.put(key,map.getValue());
            }
        }
    }

    /**
     * Entries with empty keys are skipped, and values are appended raw, so a null value shows as
     * "null". An empty or null map gives an empty builder.
     */
    @NonNull
    private StringBuilder toQueryString(Map<String, String> param) {
        StringBuilder result =new StringBuilder();
        if (param !=null&&param.size()>0){
            Set<Map.Entry<String, String>> entrySet = param.entrySet();
            for (Map.Entry<String, String> map : entrySet) {
                String key = map.getKey();
                String value = map.getValue();
                if (!TextUtils.isEmpty(key)){
                    result.append(key);
                    result.append("=");
                    result.append(value);
                    result.append(";");
                }
            }
        }
        return result;

    }

    /**
     * Resolves each path and skips arrays. For an object, every scalar child is added under a name
     * of path plus key, or under the key alone at "/". For a scalar, the value goes under its
     * mapped name or the last path segment. All values are URL-encoded. The result is null for
     * empty data or no paths.
     */
    private Map<String,String> extractJsonFields(JSONObject data, Set<String> jsonPaths,Map<String,String> fileMap) {
        if (data == null  ||data.size() <= 0) {
            return null;
        }
        if (CollectionUtils.isEmpty(jsonPaths)) {
            return null;
        }
        Map<String, String> ret = new HashMap<>();
        for (String jsonPath:jsonPaths){
            if (TextUtils.isEmpty(jsonPath)) {
                continue;
            }
            Object path =getJsonValue(data,jsonPath);
            if (path == null) {
                continue;
            }
            if (path instanceof JSONArray){
                continue;
            }else if (path instanceof JSONObject){
                Set<Map.Entry<String, Object>> entrySet = ((JSONObject) path).entrySet();
                for (Map.Entry<String, Object> stringObjectEntry : entrySet) {
                    String key = stringObjectEntry.getKey();
                    Object value = stringObjectEntry.getValue();
                    if (value instanceof JSONObject) {
                        continue;
                    }
                    if (value instanceof JSONArray) {
                        continue;
                    }
                    // With the path "trackArgs" and the key "id", the name is "trackArgs.id". The
                    // full name is tried in fieldMap before the bare key, so "trackArgs.id=>tid"
                    // wins over "id=>x".
                    String name =jsonPath+"."+key;
                    if ("/".equals(jsonPath)){
                        name =key;
                    }
                    String keyValue = String.valueOf(value);
                    String mappedKey =lookupMappedKey(fileMap, name);
                    if (TextUtils.isEmpty(mappedKey)){
                        mappedKey =lookupMappedKey(fileMap, key);
                    }
                    if (!TextUtils.isEmpty(mappedKey)){
                        key = mappedKey;
                    }
                    // A key that is still empty after mapping is dropped.
                    if (!TextUtils.isEmpty(key)){
                        ret.put(key, UriUtils.urlEncode(keyValue));
                    }
                }
            }else {
                // When the path has no dot, lastIndexOf gives -1 and substring(0) keeps the whole
                // path. "trackArgs.spmNew" gives "spmNew".
                int end =jsonPath.lastIndexOf(".");
                String keyName = jsonPath.substring(end+1);

                String keyValue = String.valueOf(path);
                String mappedKey =lookupMappedKey(fileMap, jsonPath);
                if (TextUtils.isEmpty(mappedKey)){
                    mappedKey =lookupMappedKey(fileMap, keyName);
                }
                // Falling back to the last segment means the value is skipped only when that
                // segment is empty, for example a path ending in ".".
                if (TextUtils.isEmpty(mappedKey)){
                    mappedKey =keyName;
                }
                if (!TextUtils.isEmpty(mappedKey)){
                    ret.put(mappedKey, UriUtils.urlEncode(keyValue));
                }
            }
        }
        return ret;
    }
    /**
     * Numeric indices are removed from the name before lookup, so "list[2].id" looks up "list.id".
     * An empty mapping counts as none and gives null.
     */
    private String lookupMappedKey(Map<String, String> fieldMap, String name) {
        if (fieldMap ==null ||fieldMap.size() <=0){
            return null;
        }
        String key = name;
        if (key.contains("[")){
            key =key.replaceAll("\\[\\d+\\]", "");
        }
        String mappedKey =fieldMap.get(key);
        if (!TextUtils.isEmpty(mappedKey)){
            return mappedKey;
        }
        return null;
    }
    /**
     * "/" stands for the data object itself; any other path is evaluated by ExpressionParser
     * against the data.
     */
    private Object getJsonValue(JSONObject data, String jsonPath) {
        if (TextUtils.isEmpty(jsonPath)) {
            return null;
        }
        if ("/".equals(jsonPath)){
            return data;
        }else {
            Object v = ExpressionParser.evaluate(data, jsonPath);
            return v;
        }
    }

    /**
     * Always returns a new mutable set, which is empty for empty input, so the caller can add "/"
     * to it. String.split drops trailing empty pieces, but empty pieces in the middle stay as ""
     * and callers skip them.
     */
    @NonNull
    private Set<String> splitToSet(String jsonPath,String split) {
        Set<String> jsonPaths = new HashSet<>();
        if (!TextUtils.isEmpty(jsonPath) && !TextUtils.isEmpty(split)) {
            String[] childGroup = jsonPath.split(split);
            if (childGroup != null && childGroup.length > 0) {
                jsonPaths.addAll(Arrays.asList(childGroup));
            }
        }
        return jsonPaths;
    }

    /**
     * Each "from=>to" entry becomes one mapping. Entries that do not split into exactly two parts,
     * such as "a=>b=>c", are ignored. Two entries with the same source leave the winner up to the
     * set's iteration order.
     */
    private Map<String, String> parseFieldMap(Set<String> group) {
        Map<String, String> fieldMap = new HashMap<>();
        if (group != null && group.size()>0) {
            for (String orig : group) {
                if (!TextUtils.isEmpty(orig)){
                    String[] temp =orig.split("=>");
                    if (temp != null && temp.length ==2) {
                        fieldMap.put(temp[0], temp[1]);
                    }
                }
            }
        }
        return fieldMap;
    }
}
