// Stand-in for the AIM IM SDK (com.alibaba.android.ark): an in-process message store and
// message service; see AIMEngine.
package com.alibaba.android.ark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the sync-data handlers per biz type; no sync data arrives in-process. */
public class AIMSyncService {
    private final Map<Integer, List<AIMSyncPlusPackageDataHandler>> handlers = new HashMap<>();

    public synchronized boolean AddSyncDataHandler(int bizType, AIMSyncPlusPackageDataHandler handler) {
        if (handler == null) {
            return false;
        }
        List<AIMSyncPlusPackageDataHandler> list = handlers.get(bizType);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(bizType, list);
        }
        if (list.contains(handler)) {
            return false;
        }
        return list.add(handler);
    }

    public synchronized boolean RemoveSyncDataHandler(int bizType, AIMSyncPlusPackageDataHandler handler) {
        List<AIMSyncPlusPackageDataHandler> list = handlers.get(bizType);
        return list != null && list.remove(handler);
    }
}
