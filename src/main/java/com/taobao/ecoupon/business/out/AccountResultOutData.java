/*
 * MTOP data object whose only content is one string result.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AccountResultOutData implements IMTOPDataObject{
	public String result;
}
