/*
 * Test case action that opens the /settings/native route through AHRouter from the activity
 * itself, passing a fresh map that holds no entries.
 */
package com.taobao.alijk.test;

import com.briretec.router.core.AHRouter;

import java.util.HashMap;
import java.util.Map;

class NativeSettingsOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    NativeSettingsOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        Map<String, String> params = new HashMap<String, String>();
        AHRouter.open(activity, "/settings/native", params);
    }
}
