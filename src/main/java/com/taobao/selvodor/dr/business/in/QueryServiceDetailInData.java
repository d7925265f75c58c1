/*
 * Carries a bizOrderId and a visitId as plain String properties for a service-detail query. Both
 * stay null until set, and the class adds no checks.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class QueryServiceDetailInData extends DianApiInData {
    private  String bizOrderId;
    private  String visitId;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
