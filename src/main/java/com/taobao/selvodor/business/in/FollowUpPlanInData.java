/*
 * Request for a follow-up plan tied to a patient, a visit, a drug spu, a diagnosis code and a
 * prescription number.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class FollowUpPlanInData extends DianApiInData {
    public String patientId;

    public String visitId;

    public String spuId;

    public String icdCode;

    public String secondDepartName;

    public String sessionId;

    public String uiend;

    public String rxNo;

}
