/*
 * Test case action that builds a fresh TestBusiness, attaches an IpV6TestCallback to receive its
 * result and then fires the IPv6 test request.
 */
package com.taobao.alijk.test;

import com.taobao.ecoupon.business.TestBusiness;

import java.util.HashMap;

class IpV6TestRunner implements TestActivity.CaseAction {
    final TestActivity activity;

    IpV6TestRunner(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        TestBusiness business = new TestBusiness();
        business.setRemoteBusinessRequestListener(new IpV6TestCallback(this));
        business.testIpV6();
    }
}
