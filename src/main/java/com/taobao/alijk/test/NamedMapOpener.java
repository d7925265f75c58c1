/*
 * Test case action that opens the /location/openMap route through AHRouter with the GlobalConfig
 * application. Its fresh parameter map adds a dname entry beside dlon and dlat.
 */
package com.taobao.alijk.test;

import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

class NamedMapOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    NamedMapOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dlon", "");
        params.put("dlat", "");
        params.put("dname", "");
        AHRouter.open(GlobalConfig.getApplication(), "/location/openMap", params);
    }
}
