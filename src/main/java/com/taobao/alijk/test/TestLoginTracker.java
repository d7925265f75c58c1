/*
 * Test case action that starts NurseAudioRecordManager recording for the fixed order id 123456,
 * with testActivity as the second argument.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.nurse.NurseAudioRecordManager;

import java.util.HashMap;

class TestLoginTracker implements TestActivity.CaseAction {
    final TestActivity activity;

    TestLoginTracker(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        NurseAudioRecordManager.getInstance().recordAudioByOrderId("123456", "testActivity");
    }
}
