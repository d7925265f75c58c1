/*
 * Plain data holder for a patient's registration details and a time-segment description.
 */
package com.taobao.alijk.dr.business.out.vo;

public class RegistrationInfoVO {
	public String hospitalAlias;
	public String patientRegisterIdentityNo;
	public String patientRegisterMobile;
	public String patientRegisterName;
    public String dateSegment; // 时间段描述
}
