/*
 * MTOP response for a prescription template: a template id, DiagnosisItem diagnoses and drug
 * items. Lists are null if absent.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PrescriptionOutData implements IMTOPDataObject {


    public String templateId;

    //诊断列表
    public List<DiagnosisItem> diagnoseList;

    public List<ConsultPrescriptionDrugListItem> drugList;

}
