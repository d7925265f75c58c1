/*
 * Test case action that opens a fixed community web page through PageNavigator from the owning
 * activity, ignoring the case id and parameters.
 */
package com.taobao.alijk.test;

import com.taobao.alijk.nav.PageNavigator;

import java.util.HashMap;

class CommunityTabOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    CommunityTabOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        PageNavigator.navigate(activity, "https://community.example/yidiegu_app_community_tab/home", false);
    }
}
