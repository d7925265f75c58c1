/*
 * Test case action that opens an activity in the manager package, handing it a fixed test page
 * address in the BROWSER_INIT_URL bundle extra.
 */
package com.taobao.alijk.test;

import android.os.Bundle;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.HashMap;

class DoctorIdentityOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    DoctorIdentityOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        // A new Bundle on every run keeps extras from earlier runs out of this launch.
        Bundle bundle = new Bundle();
        bundle.putString("BROWSER_INIT_URL", "http://waptest.example/view/pay_consult_doctor/doctorIdentity");
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(activity, "com.briretec.manager",
                "", bundle);
    }
}
