/*
 * Patient archive record covering identity, birth, region, body measures and diabetes type. height
 * and weight are ints, so a missing value reads as 0 rather than null.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientGetArchiveOutData extends DianApiInData{
	public String userId;
	public String userName;
	public String gender;
	public String birthDate;
	public String idType;
	public String idNo;
	public int height;
	public int weight;
	public String regionCode;
	public String regionName;
	public String cityDesc;
	public String diabetesType; // 糖尿病类型:T1：1型糖尿病;T2：2型糖尿病;LADA：成人迟缓性1型糖尿病（LADA）;GDM：妊娠期糖尿病

	public String workStrength;//工作强度LIGHT("轻体力劳动"),MIDDLE("中体力劳动"),HEAVY("重体力劳动");	
}
