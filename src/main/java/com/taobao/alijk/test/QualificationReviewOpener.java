/*
 * Test case action that opens the /nr/webHome route from the activity, passing a fixed
 * qualification review address under the url key.
 */
package com.taobao.alijk.test;

import com.briretec.router.core.AHRouter;

import java.util.HashMap;
import java.util.Map;

class QualificationReviewOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    QualificationReviewOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {

        Map<String, String> params = new HashMap<String, String>();
        // The whole address, query string included, is a single map value, so the route receives
        // it as one url parameter and not as separate entries.
        params.put("url", "https://health.example/doctor_registration/qualification/review/new?ttid=null@alijkdoctor_android_8.2.0.9&enablePullToRefresh=1");
        AHRouter.open(activity, "/nr/webHome", params);
    }
}
