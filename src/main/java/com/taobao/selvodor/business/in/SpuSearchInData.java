package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the SpuSearch call.
 */
public class SpuSearchInData extends DianApiInData {
    public String markerId;
}
