/*
 * MTOP data object whose only content is a single boolean result.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckSpreadCodeAlipayAccountOutData implements IMTOPDataObject {

    public boolean result;

}
