/*
 * Keeps a CacheHelper preferences file to at most 10 entries by deleting the ones with the oldest
 * reportDateTime. Every stored value is read as a JSON-encoded ConsultPrescriptionResultItem.
 * Items are sorted oldest first with ReportTimeComparator, and the keys of the first size-minus-10
 * items are removed through the owner's shared editor and then applied. Any exception, such as a
 * non-string value or malformed JSON, is logged and the trim is skipped.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.android.task.TaskExecutor;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrimCacheTask extends TaskExecutor.NamedTask {

    final CacheHelper owner;
    TrimCacheTask(CacheHelper owner, String newName) {
        super(newName);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            HashMap<String, ?> map = (HashMap<String, ?>) owner.preferences.getAll();
            // Trimming happens only when more than 10 entries are stored; at 10 or fewer, nothing
            // changes.
            if (!map.isEmpty() && map.size() > 10) {
                List<ConsultPrescriptionResultItem> list = new ArrayList<ConsultPrescriptionResultItem>(
                        map.size());
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    String json = (String) entry.getValue();
                    ConsultPrescriptionResultItem item = JSON.parseObject(json,
                            ConsultPrescriptionResultItem.class);
                    if (TextUtils.isEmpty(item.saveSpKey)) {
                        // An item whose JSON lacks saveSpKey is given its preferences key, so the
                        // removal targets the entry it was read from.
                        item.saveSpKey = entry.getKey();
                    }
                    list.add(item);
                }
             // 排序  
                Collections.sort(list, new ReportTimeComparator(this));
                // 删除处方超过10个时，首先删除处方中时间较久远的几张
				List<ConsultPrescriptionResultItem> remove = list.subList(0, list.size() - 10);
                // For example, with 13 entries sorted oldest first, subList(0, 3) holds the three
                // oldest, and their keys are removed.
                for (ConsultPrescriptionResultItem item : remove) {
                    owner.editor.remove(item.saveSpKey);
                }
                owner.editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("CacheHelper", "checkMaxCacheSize failed: " + e.getMessage());
        }
    }
}
