/*
 * Sends one crowd config query under request type code 1, at version "1.0" with NEED_ECODE set and
 * no result class, and keeps no state.
 */
package com.taobao.ecoupon.business;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class TestBusiness extends BaseRemoteBusiness {

    public static final String API_TEST_IPV6 = "mtop.briretec.nr.crm.crowd.config.query";

    public static final int s_TYPE_TEST_IPV6 = 1;

    public RemoteRequest testIpV6() {
        DianApiInData data = new DianApiInData();
        data.setNEED_ECODE(true);
        data.setVERSION("1.0");
        data.setAPI_NAME(API_TEST_IPV6);
        data.setNEED_ECODE(true);
        return startRequest(data, null, s_TYPE_TEST_IPV6);
    }
}
