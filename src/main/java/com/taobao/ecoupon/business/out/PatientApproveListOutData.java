package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of newly signed patients. totalNum arrives as a string.
 */
public class PatientApproveListOutData implements IMTOPDataObject {
    private String totalNum;
    private List<NewSignedPatientItem> data;

    public String getTotalNum() {
        return totalNum;
    }

    public List<NewSignedPatientItem> getData() {
        return data;
    }
}
