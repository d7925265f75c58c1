/*
 * MTOP data object carrying one boolean result flag and nothing else.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckSpreadCodeOutData implements IMTOPDataObject {
    public boolean result;
}
