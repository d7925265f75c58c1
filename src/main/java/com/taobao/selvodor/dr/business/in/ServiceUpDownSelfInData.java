/*
 * Adds serviceId and categoryCode to the DianApiInData request base; both have setters, but only
 * serviceId has a getter, so categoryCode is read from its public field.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the ServiceUpDownSelf call.
 */
public class ServiceUpDownSelfInData extends DianApiInData {
    public String categoryCode;
    public String serviceId;

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getServiceId() {
        return serviceId;
    }
}
