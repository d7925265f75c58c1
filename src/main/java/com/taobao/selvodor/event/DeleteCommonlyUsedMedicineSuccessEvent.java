/*
 * Immutable carrier of one drug number, set by the constructor.
 */
package com.taobao.selvodor.event;

public class DeleteCommonlyUsedMedicineSuccessEvent {
	
	public final String drugNum;

	public DeleteCommonlyUsedMedicineSuccessEvent(String drugNum) {
		this.drugNum = drugNum;
	}
}
