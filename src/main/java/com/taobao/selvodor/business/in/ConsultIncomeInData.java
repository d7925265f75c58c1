package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * Request parameters of the ConsultIncome call.
 */
public class ConsultIncomeInData extends DianApiInData {
    public String billCycle;
    public String departId;
    public String doctorId;
}
