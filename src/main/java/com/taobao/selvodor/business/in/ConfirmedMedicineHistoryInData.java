package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the ConfirmedMedicineHistory call.
 */
public class ConfirmedMedicineHistoryInData extends DianApiInData {
    public String patientUserId;
}
