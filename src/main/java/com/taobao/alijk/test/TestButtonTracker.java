/*
 * Test case action that stops the NurseAudioRecordManager recording under the testButton key with
 * no callback. The cast on null selects the RecordCallback overload.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.nurse.NurseAudioRecordManager;

import java.util.HashMap;

class TestButtonTracker implements TestActivity.CaseAction {
    final TestActivity activity;

    TestButtonTracker(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        NurseAudioRecordManager.getInstance().stopRecord("testButton", (NurseAudioRecordManager.RecordCallback) null);
    }
}
