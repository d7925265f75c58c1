/*
 * Pairs a diagnosis code with its display name for a prescription.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class ConsultPrescriptionDiagnoseListItem implements Serializable {
    public String diagnoseCode;
    public String diagnoseName;
}
