/*
 * Holds diagnosis items and a cap, and answers cap and membership queries against them. A null
 * list answers false to both queries.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.DiagnosisItem;

import java.util.List;

public class DiagnosisBarStatusUpdateEvent {
    private List<DiagnosisItem> list;

    private int maxCount;

    public DiagnosisBarStatusUpdateEvent(List<DiagnosisItem> list , int maxCount) {
        this.list = list;
        this.maxCount = maxCount;
    }

    public List<DiagnosisItem> getList() {
        return list;
    }

    /**
     * Otherwise true once size reaches maxCount: 3 items with maxCount 3 gives true, and 2 items
     * gives false.
     */
    public boolean isRecommendMedicineCountMax() {
        return list != null && list.size() >= maxCount;
    }

    public boolean medicineIsExit(DiagnosisItem medicine) {
        return list != null && list.contains(medicine);
    }
}
