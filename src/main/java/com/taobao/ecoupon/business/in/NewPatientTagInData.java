/*
 * Carries a new tag name together with a doctor id.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class NewPatientTagInData extends DianApiInData {
    public String tagName;
    public String doctorId;
}
