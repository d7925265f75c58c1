/*
 * Patient diabetes case record holding other diseases, symptoms, diabetes type, treatment method,
 * clinic date, operation and gestation flags, and hypoglycemia times and rate, each stored as a
 * String.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientGetDiabetesCasesOutData extends DianApiInData implements Cloneable {
	public String otherDisease;

	public String symptom; // 糖尿病症状

	public String diabetesType; // 糖尿病类型:T1：1型糖尿病;T2：2型糖尿病;LADA：成人迟缓性1型糖尿病（LADA）;GDM：妊娠期糖尿病
	
	public String treatMethod; // 治疗方式

	public String clinicDate;

	public String operationFlag;

	public String hypoglyciTimes;

	public String hypoglyciRate;

	public String gestationFlag;
}
