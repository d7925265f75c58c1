/*
 * Carries a follow-up id and a doctor id as public strings.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientTagInData extends DianApiInData {
    public String followUpId;
    public String doctorId;
}
