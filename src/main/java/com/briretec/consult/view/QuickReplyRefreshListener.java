/*
 * Refreshes the quick-reply panel when an event's user data maps refresh to "1"; a missing key or
 * any other value is ignored.
 */
package com.briretec.consult.view;

import android.text.TextUtils;

import com.briretec.client.uitils.EventListenerManager.EventHandler;

import java.util.Map;

class QuickReplyRefreshListener implements EventHandler {
    final ConsultQuickReplyPanelView panel;

    QuickReplyRefreshListener(ConsultQuickReplyPanelView owner){
        this.panel = owner;
    }

    @Override
    public boolean handleEvent(String event, Map<String, String> userData) {
        String v = userData.get("refresh");
        if (!TextUtils.isEmpty(v) && "1".equals(v)) {
            this.panel.refresh();
        }
        // Returns false for every event, including the refresh case.
        return false;
    }
}
