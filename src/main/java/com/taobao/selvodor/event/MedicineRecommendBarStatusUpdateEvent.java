/*
 * Wraps a recommended-medicine list and answers cap and membership queries. A null list answers
 * false to both.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import java.util.List;

public class MedicineRecommendBarStatusUpdateEvent {
	private List<RecommendMedicineListItem> list;

	public MedicineRecommendBarStatusUpdateEvent(List<RecommendMedicineListItem> list) {
		this.list = list;
	}

	/**
	 * The cap is fixed at 5: five or more items give true, and four give false.
	 */
	public boolean isRecommendMedicineCountMax() {
		return list != null && list.size() >= 5;
	}

	public boolean medicineIsExit(RecommendMedicineListItem medicine) {
		return list != null && list.contains(medicine);
	}
	
	public List<RecommendMedicineListItem> getList() {
		return list;
	}

}
