/*
 * Response of a remove patient from tag call, with a boolean result.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.a_2;

public class TagRemovePatientOutData implements a_2 {
    public boolean result;
}
