/*
 * Test case action that starts the consult detail activity by its fully qualified class name via
 * ActivityJumpUtil, with no extras and no use of the case parameters.
 */
package com.taobao.alijk.test;

import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.HashMap;

class ConsultDetailOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    ConsultDetailOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        ActivityJumpUtil.getInstance().openActivityByName(activity, "com.taobao.alijk.activity.ConsultDetailActivity");
    }
}
