/*
 * Holds the result items of a shortage registration as a mutable list field, storing the given
 * reference without copying it.
 */
package com.taobao.selvodor.event;

import com.taobao.selvodor.business.out.RegisterShortageDrugOutData;

import java.util.List;

public class MedicineShortageRegisterOnSuccessEvent {
	public List<RegisterShortageDrugOutData.RegisterShortageDrugResultItem> reult;

	public MedicineShortageRegisterOnSuccessEvent(List<RegisterShortageDrugOutData.RegisterShortageDrugResultItem> reult) {
		super();
		this.reult = reult;
	}
}
