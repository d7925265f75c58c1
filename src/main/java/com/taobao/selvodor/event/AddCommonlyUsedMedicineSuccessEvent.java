/*
 * A marker type with no fields, whose class alone signals that a commonly used medicine was added.
 */
package com.taobao.selvodor.event;

public class AddCommonlyUsedMedicineSuccessEvent {
	
	public AddCommonlyUsedMedicineSuccessEvent() {}
}
