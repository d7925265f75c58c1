/*
 * Test case action that navigates the owning test activity to a fixed in-app page through
 * PageNavigator; the case id and parameters are not used.
 */
package com.taobao.alijk.test;

import com.taobao.alijk.nav.PageNavigator;

import java.util.HashMap;

class AccountSafeOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    AccountSafeOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        PageNavigator.navigate(activity, "akdoctor://page.akdoctor/flutter/brireTecAccountSafe", false);
    }
}
