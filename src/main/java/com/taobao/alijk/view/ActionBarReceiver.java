package com.taobao.alijk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.diandian.util.TaoLog;

class ActionBarReceiver extends BroadcastReceiver {
    final MorePopupWindow owner;

    ActionBarReceiver(MorePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaoLog.debugTagged("ActionBarMorePopView", "onReceive:" + intent.getAction());
        owner.setUnreadText();
    }
}
