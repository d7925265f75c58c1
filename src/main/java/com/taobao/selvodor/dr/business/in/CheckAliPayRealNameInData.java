/*
 * Adds one categoryCode to the DianApiInData request base, written through its setter and read
 * through its getter.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the CheckAliPayRealName call.
 */
public class CheckAliPayRealNameInData extends DianApiInData {
    public String categoryCode;

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
