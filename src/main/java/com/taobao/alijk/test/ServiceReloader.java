/*
 * Test case action that re-initialises the nurse services in this order: NurseMonitor init, then
 * NurseLocationManager start, then NursePermissionManager init. The last two receive the activity.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.nurse.NurseLocationManager;
import com.taobao.selvodor.nurse.NurseMonitor;
import com.taobao.alijk.nurse.NursePermissionManager;

import java.util.HashMap;

class ServiceReloader implements TestActivity.CaseAction {
    final TestActivity activity;

    ServiceReloader(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        NurseMonitor.getInstance().init();
        NurseLocationManager.getInstance().start(activity);
        NursePermissionManager.getInstance().init(activity);
    }
}
