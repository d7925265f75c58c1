/*
 * Test case action that opens com.taobao.test.TabMainActivity by name through ActivityJumpUtil.
 * The cast on null picks the Bundle overload of openActivityByNameWithBundle.
 */
package com.taobao.alijk.test;

import android.os.Bundle;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.HashMap;

class TabMainOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    TabMainOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(activity, "com.taobao.test.TabMainActivity", (Bundle) null);
    }
}
