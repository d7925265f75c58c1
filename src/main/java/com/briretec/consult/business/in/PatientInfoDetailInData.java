/*
 * Request data naming a patient, session and doctor; tableIndex is kept as a String, not a number.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class PatientInfoDetailInData extends DianApiInData {
    public String patientId;
    public String sessionId;
    public String doctorId;
    public String tableIndex;

}
