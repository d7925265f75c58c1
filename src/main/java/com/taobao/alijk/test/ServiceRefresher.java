/*
 * Test case action that starts NurseLocationManager with the activity and then, right after, calls
 * stopTracking on the same singleton, in that order.
 */
package com.taobao.alijk.test;

import com.taobao.selvodor.nurse.NurseLocationManager;

import java.util.HashMap;

class ServiceRefresher implements TestActivity.CaseAction {
    final TestActivity activity;

    ServiceRefresher(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        NurseLocationManager.getInstance().start(activity);
        NurseLocationManager.getInstance().stopTracking();
    }
}
