/*
 * Response of a remove patient tag call, holding one result string.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class RemovePatientTagOutData implements a_2{
	public String result;
}
