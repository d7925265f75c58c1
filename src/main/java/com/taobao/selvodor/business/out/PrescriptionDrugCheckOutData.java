/*
 * Holds a drug-check result as a list of ConsultPrescriptionDrugListItem behind a getter and
 * setter. The list is null until set.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class PrescriptionDrugCheckOutData {

    private List<ConsultPrescriptionDrugListItem> result;

    public List<ConsultPrescriptionDrugListItem> getResult() {
        return result;
    }

    public void setResult(List<ConsultPrescriptionDrugListItem> result) {
        this.result = result;
    }
}
