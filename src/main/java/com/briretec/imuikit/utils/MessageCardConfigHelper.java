/*
 * Turns a JSON configuration string into a map from message type key to converter instance.
 * buildConverterMap parses the string into MessageCardConfigItem entries and skips entries missing
 * a type key or class name. Each class name is resolved through a cache, so a converter that was
 * created successfully is reused rather than built again by reflection. Parse and creation
 * failures are logged and give an empty list or a null converter instead of throwing.
 */
package com.briretec.imuikit.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.data.MessageCardConfigItem;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息卡片渲染配置
 */
public class MessageCardConfigHelper {

    private static class SingletonHolder {
        private static final MessageCardConfigHelper INSTANCE = new MessageCardConfigHelper();
    }

    public static MessageCardConfigHelper getInstance() {
        return MessageCardConfigHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Created lazily on first lookup and shared across calls. It only holds successful creations,
     * so a class that failed to load is tried again on the next lookup.
     */
    private Map<String, MessageConverter> converterCache;

    /**
     * Returns a new map on each call, empty when key is empty or parsing yields nothing. When two
     * entries share a type key, the later one in the list replaces the earlier.
     */
    public Map<String, MessageConverter> buildConverterMap(String key) {
        Map<String, MessageConverter> converterMap = new HashMap<>();
        if(TextUtils.isEmpty(key)) {
            return converterMap;
        }
        List<MessageCardConfigItem> items = parseConfig(key);
        if(items == null || items.size() == 0) {
            return converterMap;
        }
        for(MessageCardConfigItem item : items) {
            if(TextUtils.isEmpty(item.typeKey) || TextUtils.isEmpty(item.converterFullClassName)) {
                continue;
            }
            MessageConverter converter = getConverter(item.converterFullClassName);
            if(converter != null) {
                converterMap.put(item.typeKey, converter);
            }
        }
        return converterMap;
    }

    private MessageConverter getConverter(String fullClassName) {
        if(TextUtils.isEmpty(fullClassName)) {
            return null;
        }
        if(converterCache == null) {
            converterCache = new HashMap<>();
        }
        if(converterCache.containsKey(fullClassName)) {
            return converterCache.get(fullClassName);
        }
        else {
            MessageConverter converter = createConverter(fullClassName);
            if(converter != null) {
                converterCache.put(fullClassName, converter);
            }
            return converter;
        }
    }

    private MessageConverter createConverter(String fullClassName) {
        MessageConverter converter = null;
        try {
            // Needs an accessible no-argument constructor. A missing class, a failing constructor
            // or a class that is not a MessageConverter all land in the Throwable catch and give
            // null.
            converter = (MessageConverter) Class.forName(fullClassName).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            LogFacade.error("MessageCardConfigHelper", "newInstanceConverter: " + fullClassName + " failed | " + e.getMessage());
        }
        return converter;
    }

    private List<MessageCardConfigItem> parseConfig(String json) {
        List<MessageCardConfigItem> configList = new ArrayList<>();
        if(TextUtils.isEmpty(json)) {
            return configList;
        }
        try {
            // On an exception the list created above is kept and returned; buildConverterMap also
            // handles a null result.
            configList = JSON.parseArray(json, MessageCardConfigItem.class);
        } catch (Exception e) {
            LogFacade.error("MessageCardConfigHelper", "parseConfig error: " + e.getMessage());
        }
        return configList;
    }
}
