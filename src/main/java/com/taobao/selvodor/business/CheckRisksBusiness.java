/*
 * Starts a GET request to the risk-check API with NEED_ECODE on. The reply is parsed into
 * CheckRisksOutData under request type 50.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.out.CheckRisksOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class CheckRisksBusiness extends BaseRemoteBusiness {

    public static final int s_RT_CHECK_RISKS = 50;
    private static final String CHECK_RISKS = "mtop.briretec.account.doctor.checkRisks";

    /**
     * Builds a fresh input and adds no data parameters.
     */
    public RemoteRequest checkRisks() {
        DianApiInData outData = new DianApiInData();
        outData.setAPI_NAME(CHECK_RISKS);
        outData.setVERSION("1.0");
        outData.setNEED_ECODE(true);

        return startRequest(outData, CheckRisksOutData.class, s_RT_CHECK_RISKS);
    }
}
