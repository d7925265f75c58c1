/*
 * Adds endpoint, providerId, status and storeId to the DianApiInData request base; each is a
 * public field with a setter and no getter, so readers use the fields directly.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the CategoryService call.
 */
public class CategoryServiceInData extends DianApiInData {
    public String endpoint;
    public String providerId;
    public String status;
    public String storeId;

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
