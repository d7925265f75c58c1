package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the CommonlyUsedMedicine call.
 */
public class CommonlyUsedMedicineInData extends DianApiInData {
    public String doctorId;
}
