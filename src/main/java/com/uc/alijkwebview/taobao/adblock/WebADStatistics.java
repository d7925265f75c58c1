/*
 * Keeps a per-page-host tally of blocked requests. Both methods are synchronized on the instance,
 * so concurrent increments are not lost. A null host is counted and read under the same key as an
 * empty host.
 */
package com.uc.alijkwebview.taobao.adblock;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the requests a web view client blocked, by page host.
 */
public class WebADStatistics {
    private final Map<String, Integer> blocked = new HashMap<>();

    public synchronized void recordBlocked(String pageHost) {
        String key = pageHost == null ? "" : pageHost;
        Integer n = blocked.get(key);
        blocked.put(key, n == null ? 1 : n + 1);
    }

    public synchronized int getBlockedCount(String pageHost) {
        Integer n = blocked.get(pageHost == null ? "" : pageHost);
        return n == null ? 0 : n;
    }
}
