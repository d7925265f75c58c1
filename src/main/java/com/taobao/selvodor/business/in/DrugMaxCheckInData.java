/*
 * Holds five drug fields, all of them strings including count, and each setter stores its argument
 * unchanged.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the DrugMaxCheck call.
 */
public class DrugMaxCheckInData extends DianApiInData {
    /**
     * count is text, not a number; no setter here parses or checks it, so null or non-numeric
     * values pass through as given.
     */
    public String count;
    public String drugName;
    public String drugNum;
    public String manufactures;
    public String spec;

    public void setCount(String count) {
        this.count = count;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugNum(String drugNum) {
        this.drugNum = drugNum;
    }

    public void setManufactures(String manufactures) {
        this.manufactures = manufactures;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
