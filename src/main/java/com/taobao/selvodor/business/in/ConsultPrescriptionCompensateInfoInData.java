/*
 * Request for a consultation's prescription compensation info; each setter stores its value
 * unchanged, and the public fields can also be set directly.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ConsultPrescriptionCompensateInfoInData extends DianApiInData {

    public String sessionId;

    /**
     * patientUserId is a String here, not a number.
     */
    public String patientUserId;
    /**
     * 0：处方清单 1：单病种
     */
    public String type;

    /**
     * 日志参数，请求信息
     */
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
