package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the CommonlyUsedDiagnosis call.
 */
public class CommonlyUsedDiagnosisInData extends DianApiInData {
    public String categoryCode;
    public String departId;
    public String doctorId;
}
