/*
 * Holds one push message's text fields and turns the customAttrs JSON text into the string map
 * attrs. Nothing fills attrs except parseAttrs, so it has to be called after setCustomAttrs before
 * attrs is read.
 */
package com.taobao.selvodor.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * PushApi as the server returns it.
 */
public class PushApiOutData implements Serializable {
    public String content;
    public String customAttrs;
    public String messageId;
    public String originContent;
    public String taskId;
    public String title;
    public Map<String, String> attrs = new HashMap<>();

    public String getOriginContent() {
        return originContent;
    }

    public void setOriginContent(String originContent) {
        this.originContent = originContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCustomAttrs(String customAttrs) {
        this.customAttrs = customAttrs;
    }

    /**
     * Reads the custom attributes (a JSON object in customAttrs) into attrs; an empty value leaves
     * attrs empty.
     */
    public void parseAttrs() {
        // Clearing first means a second call replaces the keys from an earlier customAttrs instead
        // of merging with them.
        attrs.clear();
        if (!TextUtils.isEmpty(customAttrs)) {
            Map<String, Object> map = JSON.parseObject(customAttrs);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Values that are not strings are flattened with String.valueOf, so {"badge":3}
                // gives "3"; a JSON null stays a null map value, not the text "null".
                attrs.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }
}
