package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the AdvertiseInfo call.
 */
public class AdvertiseInfoInData extends DianApiInData {
    public String adType;
    public String appName;
}
