/*
 * Test case action that passes a fixed, percent-encoded web address straight to AHRouter.open from
 * the activity, with no parameter map.
 */
package com.taobao.alijk.test;

import com.briretec.router.core.AHRouter;

import java.util.HashMap;

class TriageRoutePageOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    TriageRoutePageOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        AHRouter.open(activity, "https://resource.example/ahresource/%E5%8C%BB%E8%9D%B6%E8%B0%B7%E8%B7%AF%E7%94%B1%E6%B5%8B%E8%AF%95.html");
    }
}
