/*
 * Test case action that delegates entirely to requestHomePage on the owning TestActivity; the case
 * id and parameters are ignored.
 */
package com.taobao.alijk.test;

import java.util.HashMap;

class NetworkTestRunner implements TestActivity.CaseAction {
    final TestActivity activity;

    NetworkTestRunner(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        activity.requestHomePage();
    }
}
