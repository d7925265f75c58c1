package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the PrescribeMedicineHistory call.
 */
public class PrescribeMedicineHistoryInData extends DianApiInData {
    public String doctorId;
    public String patientUserId;
}
