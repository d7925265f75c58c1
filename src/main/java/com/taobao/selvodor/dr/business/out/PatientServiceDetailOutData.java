/*
 * Top-level holder whose only field, mainOrder, carries the full patient service detail; it adds
 * no logic, and mainOrder stays null until set.
 */
package com.taobao.selvodor.dr.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PatientServiceDetailOutData implements IMTOPDataObject {


    private PatientServiceDetailOutResultData mainOrder;

    public PatientServiceDetailOutResultData getMainOrder() {
        return mainOrder;
    }

    public void setMainOrder(PatientServiceDetailOutResultData mainOrder) {
        this.mainOrder = mainOrder;
    }
}
