/*
 * Base class for every preprocessing operator. Subclasses implement doExecute, which reads
 * settings from the node's JSON params through the typed getters and writes results into the
 * shared context. Each getter returns its default when params is null or the key is absent.
 * Otherwise it parses the string form of the value, so numbers and booleans may arrive as JSON
 * strings.
 */
package com.alipay.code.flow;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

/**
 * 预处理算子
 */
public abstract class PreprocessOperator {

    /**
     * 保存已经定义好的正则表达式对象
     */
    public static ConcurrentMap<String, Pattern> userPatterns = new ConcurrentHashMap();

    /**
     * 获取注解信息
     */
    public PreprocessInfo getProprocessInfo() {
        // Uses the runtime subclass, so the annotation comes from the concrete operator, or from a
        // superclass because of @Inherited; the result is null when neither carries it.
        Class clazz = getClass();
        return (PreprocessInfo) clazz.getAnnotation(PreprocessInfo.class);
    }

    /**
     * 获取参数
     */
    protected String getStringParam(JSONObject params, String key, String defaultValue) {
        if (params != null && params.containsKey(key)) {
            return params.getString(key);
        }
        return defaultValue;
    }

    protected double getDoubleParam(JSONObject params, String key, double defaultValue) {
        if (params != null && params.containsKey(key)) {
            // Parses the string form, so "0.5" gives 0.5, and a present non-numeric value throws
            // NumberFormatException instead of falling back to the default.
            return Double.valueOf(params.getString(key));
        }
        return defaultValue;
    }

    protected int getIntegerParam(JSONObject params, String key, int defaultValue) {
        if (params != null && params.containsKey(key)) {
            // "3" gives 3, but "3.0" throws NumberFormatException.
            return Integer.valueOf(params.getString(key));
        }
        return defaultValue;
    }

    protected boolean getBooleanParam(JSONObject params, String key, boolean defaultValue) {
        if (params != null && params.containsKey(key)) {
            // Never throws: only "true", in any case, gives true, so "yes" or "1" yield false
            // rather than the default.
            return Boolean.valueOf(params.getString(key));
        }
        return defaultValue;
    }

    public abstract void doExecute(JSONObject params, PreprocessContext ctx);
}
