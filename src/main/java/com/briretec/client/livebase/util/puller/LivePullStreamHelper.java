/*
 * Caches one pull task per room id. Each getPullStream call decides whether to return the cached
 * stream data, attach the caller to a request already in flight, or start a new request. Results
 * that arrive later are delivered through the callback. A null return means no cached data could
 * be used right now.
 */
package com.briretec.client.livebase.util.puller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.livebase.business.LiveUrlBusiness;
import com.briretec.client.livebase.business.out.AHLiveRequestUrlOutData;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉流管理器
 */
public class LivePullStreamHelper {
    private static LivePullStreamHelper INSTANCE;

    private final LiveUrlBusiness business = new LiveUrlBusiness();
    /**
     * Keyed by room id only; bizType is not part of the key, so a call for the same room with
     * another bizType reuses or replaces the same entry.
     */
    private Map<String, IPullTask<AHLiveRequestUrlOutData>> tasks = new HashMap<>();

    public static LivePullStreamHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LivePullStreamHelper();
        }
        return INSTANCE;
    }

    @Nullable
    public AHLiveRequestUrlOutData getPullStream(String bizType, @NonNull String roomId, @Nullable IGetPullStreamCallback<AHLiveRequestUrlOutData> callback) {
        IPullTask<AHLiveRequestUrlOutData> task = tasks.get(roomId);
        if (task == null || task.isBadRequest() || task.getResponse() == null) {
            queryPullStream(bizType, roomId, callback);
            return null;
        } else {
            if (task.isRequesting() && callback != null) {
                task.addCallback(callback);
                return null;
            }
            // Cached data older than 30 s is fetched again: a request started 40000 ms ago gives
            // 40000 > 30000 and a new query.
            if (System.currentTimeMillis() - task.getRequestStamp() > 30 * 1000) {
                // 距离上次请求时间过长
                queryPullStream(bizType, roomId, callback);
                return null;
            }
            AHLiveRequestUrlOutData body = task.getResponse();
            // Only data whose streamStatus is STREAM_START is returned; any other status triggers
            // a fresh query.
            if (!"STREAM_START".equals(body.streamStatus)) {
                queryPullStream(bizType, roomId, callback);
                return null;
            } else {
                return body;
            }
        }
    }

    private void queryPullStream(String bizType, @NonNull String roomId, IGetPullStreamCallback<AHLiveRequestUrlOutData> callback) {
        MtopPullStreamTask task = new MtopPullStreamTask(bizType, roomId, business);
        if (callback != null) {
            task.addCallback(callback);
        }
        // The new task replaces any earlier one for the room before run(), so later calls find it
        // in the map as in flight.
        tasks.put(roomId, task);
        task.run();
    }
}
