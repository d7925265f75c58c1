package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the MedicineRecommendSearchSuggest call.
 */
public class MedicineRecommendSearchSuggestInData extends DianApiInData {
    public String appId;
    public String keyword;
    public String params;
}
