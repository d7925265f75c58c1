/*
 * Immutable carrier of one recommended-medicine list result object, fixed at construction and
 * exposed as a public final field.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.RecommendMedicineListOutData;

public class MedicineRecommendHistoryUpdateEvent {
	
	public final RecommendMedicineListOutData outData;

	public MedicineRecommendHistoryUpdateEvent(RecommendMedicineListOutData outData) {
		this.outData = outData;
	}
}
