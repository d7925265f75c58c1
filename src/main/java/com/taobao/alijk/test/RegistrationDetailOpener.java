/*
 * Test case action that starts RegistrationDetailActivity in the manager package by explicit
 * package and class name, passing visitId and userId string extras in a new Bundle.
 */
package com.taobao.alijk.test;

import android.os.Bundle;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.HashMap;

class RegistrationDetailOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    RegistrationDetailOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        Bundle bundle = new Bundle();
        bundle.putString("visitId", "");
        bundle.putString("userId", "");
        ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(activity, "com.briretec.manager",
                "com.taobao.alijk.dr.activity.RegistrationDetailActivity", bundle);
    }
}
