/*
 * A marker type with no fields, whose class alone is the signal.
 */
package com.taobao.selvodor.event;

public class MedicineRecommendSendSuccessEvent {
	
	public MedicineRecommendSendSuccessEvent() {}
}
