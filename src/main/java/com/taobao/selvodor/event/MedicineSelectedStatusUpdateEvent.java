/*
 * Immutable pair of a recommended medicine item and an Android View, fixed at construction.
 * Neither value is checked for null.
 */
package com.taobao.selvodor.event;

import android.view.View;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

public class MedicineSelectedStatusUpdateEvent {
	
	public final RecommendMedicineListItem medicineItem;
	
	public final View goodsView;

	public MedicineSelectedStatusUpdateEvent(RecommendMedicineListItem medicineItem, View goodsView) {
		super();
		this.medicineItem = medicineItem;
		this.goodsView = goodsView;
	}
}
