/*
 * Splits a list of SyncData into runs of adjacent items that share both bizType and objectType,
 * keeping input order; equal types that are not adjacent land in separate groups, and an empty
 * input gives an empty result.
 */
package com.briretec.him.sync;

import java.util.ArrayList;
import java.util.List;

public class SyncDataGrouper {
    public static ArrayList<ArrayList<SyncData>> groupSyncData(List<SyncData> syncData) {
        int lastObjectType = -1;
        int lastBizType = -1;
        ArrayList<ArrayList<SyncData>> grouped = new ArrayList<>();
        ArrayList<SyncData> list = null;
        for (SyncData data : syncData) {
            // A group starts at the first item and whenever either type differs from the previous
            // item; e.g. (biz 1, obj 5), (1, 5), (2, 5), (1, 5) gives three groups of sizes 2, 1
            // and 1.
            if (list == null || lastBizType != data.bizType || lastObjectType != data.objectType) {
                list = new ArrayList<>();
                grouped.add(list);
                lastObjectType = data.objectType;
                lastBizType = data.bizType;
            }
            list.add(data);
        }
        return grouped;
    }
}
