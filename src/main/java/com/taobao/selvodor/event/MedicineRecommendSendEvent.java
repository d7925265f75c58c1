/*
 * Holds a mutable list of recommended medicine items. The constructor keeps the passed reference,
 * so later changes to that list show here.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import java.util.List;

public class MedicineRecommendSendEvent {
    public List<RecommendMedicineListItem> list;

    public MedicineRecommendSendEvent(List<RecommendMedicineListItem> list) {
        this.list = list;
    }
}
