/*
 * Response of an add patient to tag call, with a boolean result.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class TagAddPatientOutData implements a_2 {
    public boolean result;
}
