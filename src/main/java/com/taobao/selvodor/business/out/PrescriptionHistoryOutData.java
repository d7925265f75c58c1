/*
 * MTOP data object for one prescription record: ids linking user, patient, doctor, visit and
 * diagnosis; type, fee and status fields; timestamps; and diagnosis and drug lists.
 */
package com.taobao.selvodor.business.out;

import java.util.Date;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public  class  PrescriptionHistoryOutData  implements IMTOPDataObject {

    public String diseaseRecordId;
    public String userId;
    public String patientId;
    public String doctorId;
    public String id;
    public String rxType;// BASIC,CHINESE
    public String rxNo;
    public String serviceType; // HOS-HME
    public String channelCode; // MEDICINE_ASK
    public String visitId;
    public String diagnoseId;
    /**
     * A string, so a numeric countdown needs parsing first.
     */
    public String leftSeconds;
    public String gmtCreate;
    public String gmtModified;
    public String attributes;
    public String feeType;
    public String drugType;
    public String version;

    /**
     * Both status codes are ints, so a missing value reads as 0, which is itself one of the listed
     * codes. The two fields are separate and not derived from each other.
     */
    public int status;// '0-待支付 1-已发放 2-超时 3-未使用 4-已使用 5-已过期',
    public String expiredTime;
    public int showPrescriptionStatus;// '0-待支付(处方待支付) 1-待审核(诊断医生审核/拍照上传) 2-已审核(诊断医生审核通过) 3-已撤销(审核不通过) 4-超时作废 -1-业务过程中'

    /**
     * The only java.util.Date here; the other times are strings and are formatted differently.
     */
    public Date sendPrescriptionTime;//变更时间
    
    public List<DiagnosisItem> diagnoseDTOS;//诊断信息
    public List<ConsultPrescriptionDrugListItem> drugList;	//药品信息


}
