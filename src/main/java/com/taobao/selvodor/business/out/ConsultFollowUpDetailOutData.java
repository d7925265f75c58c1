/*
 * Plain holder pairing a doctor profile and a patient base info object with status and sessionId
 * strings.
 */
package com.taobao.selvodor.business.out;

public class ConsultFollowUpDetailOutData {
    public ConsultFollowUpDetailDoctorDTOData doctorDTO;
    public ConsultFollowUpDetailPatientBaseInfoDTO patientBaseInfoDTO;
    public String status;
    public String sessionId;

}
