/*
 * Holds the single boolean result of the tag name change call.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ModifyPatientTagNameOutData implements IMTOPDataObject{
    public boolean result;
}
