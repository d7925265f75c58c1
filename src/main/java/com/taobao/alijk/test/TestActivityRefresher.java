/*
 * Test case action that delegates to startRpSdk on the owning TestActivity, ignoring the case id
 * and parameters.
 */
package com.taobao.alijk.test;

import java.util.HashMap;

class TestActivityRefresher implements TestActivity.CaseAction {
    final TestActivity activity;

    TestActivityRefresher(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        activity.startRpSdk();
    }
}
