/*
 * Handles a tap on the quick-reply panel's add action. It opens the add-reply screen with the
 * panel's doctorId in a Bundle, then reports the click with that same doctorId.
 */
package com.briretec.consult.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.activity.AddQuickReplyActivity;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

class AddQuickReplyClickListener implements View.OnClickListener {
    final ConsultQuickReplyPanelView panel;

    AddQuickReplyClickListener(ConsultQuickReplyPanelView owner){
        this.panel = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", this.panel.doctorId);
        // The screen is started only when the panel's context is an Activity. The tracking call
        // below runs in either case and casts the same context to BaseActivity.
        if (panel.getContext() instanceof Activity) {
            AddQuickReplyActivity.start2((Activity) panel.getContext(), bundle);
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctor_id", this.panel.doctorId);
        SpmTracker.reportClick((BaseActivity) panel.getContext(), "点击添加新回复", "add", "0", params);
    }
}
