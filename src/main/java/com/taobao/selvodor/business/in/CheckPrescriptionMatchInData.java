/*
 * Request for checking a prescription against its diagnoses, reusing the output-side DiagnosisItem
 * and ConsultPrescriptionDrugListItem types for its lists.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

/**
 * Despite the Json suffix, diagnoseInfoJson and drugListJson hold typed lists here, not JSON
 * strings.
 */
public class CheckPrescriptionMatchInData extends DianApiInData {

    /**
     * 用户id
     */
    public String patientUserId;

    /**
     * 用户编号
     */
    public String patientId;

    /**
     * 就诊ID
     */
    public String visitId;

    /**
     * 诊断信息
     */
    public List<DiagnosisItem> diagnoseInfoJson;

    /**
     * 处方药品列表
     */
    public List<ConsultPrescriptionDrugListItem> drugListJson;

    /**
     * 品类code
     */
    public String categoryCode;

}
