/*
 * Carries a list of tag names for one follow-up id, plus a doctor id.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class ModifyPatientTagInData extends DianApiInData {
    public List<String> tagNames;
    public String followUpId;
    public String doctorId;
}
