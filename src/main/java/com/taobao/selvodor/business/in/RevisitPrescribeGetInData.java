/*
 * Request for fetching a revisit prescription by session id and patient user id.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class RevisitPrescribeGetInData extends DianApiInData {

    /**
     * sessionId
     */
    public String sessionId;

    /**
     * 患者userId
     */
    public String patientUserId;
}
