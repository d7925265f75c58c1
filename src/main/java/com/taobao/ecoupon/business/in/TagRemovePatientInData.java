/*
 * Carries a tag code, a single follow-up id and a doctor id as public strings.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class TagRemovePatientInData extends DianApiInData {
    public String tagCode;
    public String followUpId;
    public String doctorId;
}
