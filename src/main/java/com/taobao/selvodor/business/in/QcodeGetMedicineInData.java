/*
 * Holds the shopId and spuId strings, each set unchanged by its setter.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the QcodeGetMedicine call.
 */
public class QcodeGetMedicineInData extends DianApiInData {
    public String shopId;
    public String spuId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
