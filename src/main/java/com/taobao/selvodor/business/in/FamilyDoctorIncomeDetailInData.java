package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the FamilyDoctorIncomeDetail call.
 */
public class FamilyDoctorIncomeDetailInData extends DianApiInData {
    public String billCycle;
    public String categoryCode;
    public String departId;
    public String doctorId;
}
