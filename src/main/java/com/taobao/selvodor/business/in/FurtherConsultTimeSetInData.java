/*
 * Request for setting the interval until a patient's next consultation.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class FurtherConsultTimeSetInData extends DianApiInData {

    /**
     * 设置间隔的值
     */
    public String timeSegmentValue;
    public String sessionId;
    public String timeSegmentCode;
    public String doctorId;
    public String patientUserId;

    /**
     * The no-argument constructor leaves every field null, for callers that set fields one by one.
     */
    public FurtherConsultTimeSetInData(){};

    /**
     * Mind the argument order: value comes before code, and sessionId comes before doctorId.
     */
    public FurtherConsultTimeSetInData(String value, String code, String sessionId, String doctorId, String patientUserId){
        this.timeSegmentValue = value;
        this.sessionId = sessionId;
        this.timeSegmentCode = code;
        this.doctorId = doctorId;
        this.patientUserId = patientUserId;
    }
}
