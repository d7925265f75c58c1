/*
 * Handles a tap on the quick-reply panel's manage action. It opens the reply-groups page through
 * PageJumpUtil with a fixed route, then reports the click with the panel's doctorId.
 */
package com.briretec.consult.view;

import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.uitils.SpmTracker;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

class ManageQuickReplyClickListener implements View.OnClickListener {
    final ConsultQuickReplyPanelView panel;

    ManageQuickReplyClickListener(ConsultQuickReplyPanelView owner){
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        PageJumpUtil.jumpToActivity(this.panel.getContext(), "akdoctor://page.akdoctor/flutter/quickReplyGroups");
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", this.panel.doctorId);
        // The context is cast to BaseActivity without a check, so the panel must live in one.
        SpmTracker.reportClick((BaseActivity) panel.getContext(), "点击管理", "manage", "0", params);
    }
}
