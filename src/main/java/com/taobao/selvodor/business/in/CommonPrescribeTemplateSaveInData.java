/*
 * Request for saving a common prescription template for a doctor and department, carrying typed
 * diagnosis and drug lists rather than JSON text.
 */
package com.taobao.selvodor.business.in;

import com.taobao.selvodor.business.out.ConsultPrescriptionDrugListItem;
import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.ecoupon.network.DianApiInData;

import java.util.List;

public class CommonPrescribeTemplateSaveInData extends DianApiInData {

    public String departId;

    public String doctorId;

    public String templateId;

    public List<DiagnosisItem> diagnoseListJson;

    public List<ConsultPrescriptionDrugListItem> drugListJson;
}
