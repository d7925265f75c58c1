/*
 * Request for revisit reminder settings for a patient, a doctor and a list of spu ids.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class RevisitRemindConfigInData extends DianApiInData {

    public String patientId;

    public List<String> spuIds;

    public String doctorId;
}
