package com.taobao.selvodor.business.in;

import java.util.Map;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the MedicineRecommendSearchSuggest call.
 */
public class MedicineRecommendSearchSuggestInData extends DianApiInData {
    public String appId;
    public String keyword;
    public Map<String, String> params;
}
