/*
 * Serializable MTOP data object wrapping a list of DoctorTagUserData behind a plain getter and
 * setter. The list is stored and returned as given.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorTagResultUserData implements Serializable,IMTOPDataObject{
	
	private List<DoctorTagUserData> result;

	public List<DoctorTagUserData> getResult() {
		return result;
	}

	public void setResult(List<DoctorTagUserData> result) {
		this.result = result;
	}
}
