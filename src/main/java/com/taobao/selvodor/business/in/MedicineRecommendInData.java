package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the MedicineRecommend call.
 */
public class MedicineRecommendInData extends DianApiInData {
    public String doctorId;
    public String keyword;
}
