/*
 * Test case action that creates a QuickConsultStateBottomFragment with newInstance(true). It shows
 * the fragment on the activity's support fragment manager, tagged with the fragment's simple class
 * name.
 */
package com.taobao.alijk.test;

import com.taobao.ecoupon.quickconsult.QuickConsultStateBottomFragment;

import java.util.HashMap;

class QuickConsultOpener implements TestActivity.CaseAction {
    final TestActivity activity;

    QuickConsultOpener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String caseId, HashMap<String, Object> caseParams) {
        QuickConsultStateBottomFragment fragment = QuickConsultStateBottomFragment.newInstance(true);
        fragment.show(activity.getSupportFragmentManager(), QuickConsultStateBottomFragment.class.getSimpleName());
    }
}
