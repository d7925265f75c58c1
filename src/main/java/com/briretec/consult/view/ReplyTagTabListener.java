/*
 * Reports a tracking click each time a reply tag tab becomes selected, sending the panel's
 * doctorId and the tab's text. Unselect and reselect are ignored, so tapping the current tab again
 * reports nothing.
 */
package com.briretec.consult.view;

import com.briretec.client.uitils.SpmTracker;
import com.google.android.material.tabs.TabLayout;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

class ReplyTagTabListener implements TabLayout.OnTabSelectedListener {
    final ConsultQuickReplyPanelView panel;

    ReplyTagTabListener(ConsultQuickReplyPanelView owner){
        this.panel = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", this.panel.doctorId);
        // getText() is converted without a null check, so every tab needs text.
        params.put("tag_name", tab.getText().toString());
        SpmTracker.reportClick((BaseActivity) panel.getContext(), "点击回复标签", "tag", "0", params);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
