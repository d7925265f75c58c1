/*
 * Request data that adds a single public rxNo string to DianApiInData.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultPrescriptionInData extends DianApiInData {

	public String rxNo;
}
