/*
 * Logout button of the login-expired dialog. It closes the dialog, then registers the host's
 * logout receiver for the logout broadcast and asks the login helper to log out, but only while
 * the fragment is still added.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;

/**
 * 退出事件
 *
 */
class BaseHomeLogoutClickListener implements View.OnClickListener {

    final BaseHomeFragment host;

    BaseHomeLogoutClickListener(BaseHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.loginExpiredDialog.dismiss();
        // A fragment without a context gets the dialog dismissed, but no logout starts.
        if (host.getContext() == null) {
            return;
        }
        // The logout receiver is registered on the application-wide local broadcast manager before
        // the logout starts.
        if (host.isAdded()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.taobao.selvodor.logout");
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication())
                    .registerReceiver(host.logoutReceiver, filter);
            host.loginHelper.logout((Context) null);
        }
    }
}
