/*
 * Test case action that opens the /location/openMap route through AHRouter with the application
 * from GlobalConfig. It passes a map holding fixed dlon and dlat entries.
 */
package com.taobao.alijk.test;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

class LocationMapOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    LocationMapOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        // A new map is built on each call, so entries never carry over between runs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("dlon", "");
        params.put("dlat", "");
        AHRouter.open(GlobalConfig.getApplication(), "/location/openMap", params);
    }
}
