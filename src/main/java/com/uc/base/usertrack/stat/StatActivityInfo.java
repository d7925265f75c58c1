/*
 * Holds the page info and the extra key-value parameters tracked for one activity. StatGlobalInfo
 * keeps one instance per activity and forwards its page and param calls here.
 */
package com.uc.base.usertrack.stat;

import com.uc.base.usertrack.viewtracker.pageview.PageViewInfo;
import com.uc.util.base.log.DebugLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatActivityInfo {
    private PageViewInfo pageInfo;
    private Map<String, String> params = new ConcurrentHashMap<>();

    public void setPageInfo(PageViewInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public PageViewInfo getPageInfo() {
        return pageInfo;
    }

    public void addParams(Map<String, String> map) {
        if (validateParams(map)) {
            params.putAll(map);
        }
    }

    /**
     * This check is all-or-nothing: a null map, key or value rejects the whole map, so {a=1,
     * b=null} adds nothing and is only logged. ConcurrentHashMap refuses nulls, so without this
     * check putAll could throw after adding only part of the map.
     */
    private boolean validateParams(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                DebugLog.log("map contains null value. key: " + entry.getKey() + ",value:" + entry.getValue());
                return false;
            }
        }
        return true;
    }

    public void clearParams() {
        params.clear();
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up here.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
