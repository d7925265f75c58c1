package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of interrogation records and the total number of records.
 */
public class InterrogationRecordOutData implements IMTOPDataObject {
    private int totalNum;
    private List<InterrogationRecord> data;

    public int getTotalNum() {
        return totalNum;
    }

    public List<InterrogationRecord> getData() {
        return data;
    }
}
