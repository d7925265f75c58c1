package com.taobao.alijk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.diandian.util.TaoLog;

class NewSearchBarReceiver extends BroadcastReceiver {
    final NewSearchBarView searchBar;

    NewSearchBarReceiver(NewSearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaoLog.debugTagged("NewSearchBarView", "onReceive:" + intent.getAction());
        searchBar.refreshUnreadCount();
    }
}
