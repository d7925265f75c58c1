package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the FamilyDoctorIncome call.
 */
public class FamilyDoctorIncomeInData extends DianApiInData {
    public String billCycle;
    public String departId;
    public String doctorId;
}
