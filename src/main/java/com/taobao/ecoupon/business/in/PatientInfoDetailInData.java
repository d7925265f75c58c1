/*
 * Carries follow-up, patient and doctor ids as public strings, each null until set.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientInfoDetailInData extends DianApiInData {
    public String followUpId;
    public String patientId;
    public String doctorId;
}
