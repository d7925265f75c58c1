/*
 * Holds one process-wide map from live id to its latest status, written by updateLiveStatus and
 * read by getStatus; both are synchronized because the HashMap itself is not thread-safe.
 */
package com.briretec.lights.reply;

import com.briretec.lights.business.out.LiveStatusInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群内直播的最新状态，按直播 id 缓存（进群和轮询时更新）
 */
public class LiveStatusCache {
    private static final LiveStatusCache INSTANCE = new LiveStatusCache();
    private final Map<String, LiveStatusInfo> statuses = new HashMap<>();

    public static LiveStatusCache getInstance() {
        return INSTANCE;
    }

    /**
     * 列表中的状态覆盖同一直播 id 的旧状态；没有 id 的条目跳过
     */
    public synchronized void updateLiveStatus(List<LiveStatusInfo> list) {
        if (list == null) {
            return;
        }
        for (LiveStatusInfo info : list) {
            if (info != null && info.liveId != null) {
                // Within one list a later entry for the same id wins; entries are never removed.
                statuses.put(info.liveId, info);
            }
        }
    }

    public synchronized LiveStatusInfo getStatus(String liveId) {
        return liveId == null ? null : statuses.get(liveId);
    }
}
