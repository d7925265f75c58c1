/*
 * MTOP data object whose only content is one boolean result flag.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AuthorizeOutData implements IMTOPDataObject {

    public boolean result;

}
