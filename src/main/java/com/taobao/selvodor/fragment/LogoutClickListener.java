/*
 * A click on this listener dismisses the fragment's login dialog and stops there if the fragment
 * is detached. Otherwise it makes sure a dial receiver is listening for the logout broadcast, then
 * asks the fragment's login helper to log out. It reads and writes the fragment's dialog, receiver
 * and helper fields directly.
 */
package com.taobao.selvodor.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;

/**
 * "联系客服" of the disabled-login dialog: logs out and, on the logout broadcast, opens the dialer
 * with the customer service number.
 */
class LogoutClickListener implements View.OnClickListener {

    private final NurseBrowserFragment fragment;

    LogoutClickListener(NurseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before the attached check, so the dialog closes even when the fragment
        // has left its activity.
        fragment.loginDialog.dismiss();
        if (fragment.getContext() == null || !fragment.isAdded()) {
            return;
        }
        // The receiver lives on the fragment, so repeated clicks reuse the one already registered
        // instead of adding more.
        if (fragment.logoutReceiver == null) {
            fragment.logoutReceiver = new NurseBrowserDialReceiver(fragment);
            LocalBroadcastManager.getInstance(GlobalConfig.getApplication())
                    .registerReceiver(fragment.logoutReceiver, new IntentFilter("com.taobao.selvodor.logout"));
        }
        // The receiver is registered first, so it is already listening when logout runs.
        fragment.loginHelper.logout((Context) null);
    }
}
