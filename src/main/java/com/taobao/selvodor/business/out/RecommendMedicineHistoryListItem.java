/*
 * Pairs a RecommendMedicineListItem with a creation time. compare sorts history newest first,
 * while equals and hashCode both key on the item's spuId, so entries with the same spuId count as
 * equal in hash sets and contains checks. The view provider is RecommendedMedicineHistoryFactory.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import android.text.TextUtils;

import com.taobao.alijk.adapter.consult.RecommendedMedicineHistoryFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.util.Comparator;

public class RecommendMedicineHistoryListItem implements ViewProviderSupplier, Comparator {

    public long createTime;

    public RecommendMedicineListItem item;


    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof RecommendMedicineHistoryListItem && o2 instanceof RecommendMedicineHistoryListItem) {
            RecommendMedicineHistoryListItem i1 = (RecommendMedicineHistoryListItem) o1;
            RecommendMedicineHistoryListItem i2 = (RecommendMedicineHistoryListItem) o2;
            // A larger createTime sorts first, so 200 comes before 100. Equal times return 1, not
            // 0.
            if (i1.createTime > (i2.createTime)) {
                return -1;
            } else {
                return 1;
            }

        }
        // If either argument is not this type, the comparison falls through to -1.
        return -1;

    }

    @Override
    public boolean equals(Object o) {
        if (item != null && o != null && o instanceof RecommendMedicineHistoryListItem) {
            RecommendMedicineListItem other = ((RecommendMedicineHistoryListItem) o).item;
            // Two items match only when both spuIds are non-empty and equal. An item without a
            // spuId equals nothing, not even itself.
            if (!TextUtils.isEmpty(other.spuId) && !TextUtils.isEmpty(item.spuId) && other.spuId.equals(item.spuId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes by spuId to stay consistent with equals; without a spuId, it falls back to
        // Object's identity hash.
        if (item != null && !TextUtils.isEmpty(item.spuId)) {
            return item.spuId.hashCode();
        } else {
            return super.hashCode();
        }
    }


    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return RecommendedMedicineHistoryFactory.class;
    }
}
