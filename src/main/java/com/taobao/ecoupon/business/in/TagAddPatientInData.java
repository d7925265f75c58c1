/*
 * Carries one tag code, a list of follow-up ids and a doctor id.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class TagAddPatientInData extends DianApiInData {
    public List<String> followUpIds;
    public String tagCode;
    public String doctorId;
}
