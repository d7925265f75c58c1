/*
 * Turns the feature configuration reply into lookups and merges entries from different sources.
 * setResult rebuilds resultMap, which groups each ConfigData by config_type and then by scene
 * name. ConfigData.setData keeps only the Android part of a data object when there is one.
 * mergeData combines a higher-priority entry with a lower one according to its merge policy.
 */
package com.briretec.imuikit.business.out;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.model.FeatureItemVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.a_2;

public class UikitFeatureConfigOutData implements Serializable, a_2 {

    /**
     * Assigning this field directly leaves resultMap stale; setResult keeps the two in step.
     */
    public JSONArray result;
    public Map<String, Map<String, ConfigData>> resultMap = new HashMap<>();

    public void setResult(JSONArray result) {
        this.result = result;
        resultMap = putResultToMap(result);
    }

    /**
     * Each array element maps scene names to config objects. For example,
     * [{"chat":{"config_type":"panel"}},{"group":{"config_type":"panel"}}] gives
     * {"panel":{"chat":…,"group":…}}. Entries whose config_type is null or empty are dropped, and
     * a later entry with the same type and scene replaces the earlier one. A null or empty array
     * gives an empty map.
     */
    public static Map<String, Map<String, ConfigData>> putResultToMap(JSONArray result) {
        Map<String, Map<String, ConfigData>> resultMap = new HashMap<>();
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                JSONObject sceneConfig = result.getJSONObject(i);
                for (String scene : sceneConfig.keySet()) {
                    ConfigData configData = sceneConfig.getObject(scene, ConfigData.class);
                    if (configData != null && !TextUtils.isEmpty(configData.config_type)) {
                        if (resultMap.get(configData.config_type) == null) {
                            Map<String, ConfigData> configDataMap = new HashMap<>();
                            resultMap.put(configData.config_type, configDataMap);
                        }
                        resultMap.get(configData.config_type).put(scene, configData);
                    }
                }
            }
        }
        return resultMap;
    }


    public static class ConfigData  {
        public static final String MERGE_DATA_POLICY_COMBINE = "combine";
        public static final String MERGE_DATA_POLICY_OVERRIDE = "override";

        public String config_type;
        public String config_merge_policy;
        public String merge_key;
        public Object data;

        public void setData(JSONObject data){

            // If the object has an "Android" key, data becomes that value alone, which may be an
            // array or any other type; a null argument throws NullPointerException.
            if(data.containsKey("Android")) {
                this.data = data.get("Android");
                return;
            }
            this.data = data;
        }

        public String getDataString() {
            return JSON.toJSONString(data);
        }

        /**
         * finalData is the higher-priority entry, and its policy and merge_key decide the result.
         * Under combine, two objects merge key by key, two arrays merge item by item, and any
         * other pairing returns null. Override, and every other policy including null, return only
         * finalData's data.
         */
        public static String mergeData(ConfigData finalData, ConfigData configData) {
            if (MERGE_DATA_POLICY_COMBINE.equals(finalData.config_merge_policy)) {
                if (finalData.data instanceof JSONObject && configData.data instanceof JSONObject) {
                    JSONObject combinedData = new JSONObject();
                    combinedData.putAll((JSONObject) configData.data);
                    //若有相同位置的 key，以前一个优先级高的为准
                    combinedData.putAll((JSONObject) finalData.data);
                    // For example, configData {"a":1,"b":2} and finalData {"b":3} give
                    // {"a":1,"b":3}.
                    return JSON.toJSONString(combinedData);
                } else if (finalData.data instanceof JSONArray && configData.data instanceof JSONArray) {
                    JSONArray combinedData = new JSONArray();
                    combinedData.addAll((JSONArray) configData.data);
                    // Each finalData item replaces the last combined item that has the same
                    // non-empty merge_key value; if there is none, it is appended. With merge_key
                    // "id", configData [{"id":"x","v":1},{"id":"y"}] and finalData
                    // [{"id":"x","v":2},{"id":"z"}] give [{"id":"x","v":2},{"id":"y"},{"id":"z"}].
                    for (int i = 0; i < ((JSONArray) finalData.data).size(); i++) {
                        JSONObject firstObject = ((JSONArray) finalData.data).getJSONObject(i);
                        int j;
                        for (j = combinedData.size() - 1; j >= 0 ; j--) {
                            JSONObject secondObject =  combinedData.getJSONObject(j);
                            if (!TextUtils.isEmpty(firstObject.getString(finalData.merge_key))
                                && TextUtils.equals(firstObject.getString(finalData.merge_key), secondObject.getString(finalData.merge_key))) {
                                combinedData.set(j, firstObject);
                                break;
                            }
                        }
                        if (j < 0) {
                            combinedData.add(firstObject);
                        }
                    }
                    return JSON.toJSONString(combinedData);
                }
            } else if (MERGE_DATA_POLICY_OVERRIDE.equals(finalData.config_merge_policy)) {
                return finalData.getDataString();
            } else {
                return finalData.getDataString();
            }
            return null;
        }
    }

    public static class UikitInteractionConfigBean{
        public String data;
    }

    public static class UikitFeatureConfigBean {
        public String data;/**字符串形式，数组*/
    }

    public static class ConfigBean{
        public List<String> all;
        public Map<String, List<String>> excludes;
    }

    public static class UikitFeatureOutData implements Serializable {
        public HashMap<String, ConfigBean> config4patient;
        public HashMap<String, ConfigBean> config4doctor;
        public List<FeatureItemVO> bridges;
    }

}
