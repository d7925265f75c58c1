/*
 * Test case action that forces a log upload through TLogUploader2, using the application from
 * GlobalConfig rather than the activity; the case id and parameters play no part.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TLogUploader2;

import java.util.HashMap;

class DiandianReporter implements TestActivity.CaseAction {
    final TestActivity activity;

    DiandianReporter(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        TLogUploader2.upload(GlobalConfig.getApplication(), true, TLogUploader2.TYPE_FORCE);
    }
}
