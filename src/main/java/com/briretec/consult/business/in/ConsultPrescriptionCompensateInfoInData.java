/*
 * Request data holding session, patient user and type values as public fields. Each setter only
 * assigns its field, so setting a field directly has the same effect.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultPrescriptionCompensateInfoInData extends DianApiInData {

    //sessionId	会话ID
    //patientUserId	就诊人ID
    //type	补单方式
    public String sessionId;
    public String patientUserId;
    /**
     * Kept as a String, not a number or enum.
     */
    public String type;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }


    public void setType(String type) {
        this.type = type;
    }
}
