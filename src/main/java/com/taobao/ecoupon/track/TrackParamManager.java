package com.taobao.ecoupon.track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracking parameters kept by name for the home pages ("common_param" holds the doctor, hospital
 * and table mode of the page shown), and the argument lists of click events built from them.
 */
public class TrackParamManager {
    private static final String COMMON = "common_param";
    private static final TrackParamManager INSTANCE = new TrackParamManager();

    private final Map<String, Map<String, String>> params = new ConcurrentHashMap<>();

    public static TrackParamManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the entries to those kept under the name.
     */
    public void putParams(String name, Map<String, String> data) {
        Map<String, String> kept = params.get(name);
        if (kept == null) {
            kept = new ConcurrentHashMap<>();
            params.put(name, kept);
        }
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    kept.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Replaces what is kept under the name; null drops it.
     */
    public void saveParams(String name, Map<String, String> data) {
        params.remove(name);
        if (data != null) {
            putParams(name, data);
        }
    }

    /**
     * The common parameters plus the spm, block and click id of one click.
     */
    public Map<String, String> commonLogParams(String spm, String block, String clickId) {
        Map<String, String> result = new HashMap<>();
        Map<String, String> common = params.get(COMMON);
        if (common != null) {
            result.putAll(common);
        }
        result.put("spm", spm);
        result.put("block", block);
        result.put("click_id", clickId);
        return result;
    }

    /**
     * commonLogParams as "key=value" arguments, to which callers add their own.
     */
    public List<String> buildLogParams(String spm, String block, String clickId) {
        return toKeyValueList(commonLogParams(spm, block, clickId));
    }

    /**
     * The common parameters, those kept under the name and the given ones, as "key=value" arguments.
     */
    public List<String> buildParams(String name, Map<String, String> extra) {
        Map<String, String> all = new HashMap<>();
        Map<String, String> common = params.get(COMMON);
        if (common != null) {
            all.putAll(common);
        }
        Map<String, String> named = params.get(name);
        if (named != null) {
            all.putAll(named);
        }
        if (extra != null) {
            all.putAll(extra);
        }
        return toKeyValueList(all);
    }

    public List<String> toKeyValueList(Map<String, String> map) {
        List<String> list = new ArrayList<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        return list;
    }
}
