/*
 * Confirm button of HomeFragment's logout dialog. It always dismisses the dialog, but only while
 * the fragment has a context and is added does it register a LogoutDialReceiver for the logout
 * action with the application's LocalBroadcastManager and then log out.
 */
package com.taobao.ecoupon.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;

/**
 * HomeFragment  dialog点击事件
 */

class LogoutClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    LogoutClickListener(HomeFragment outerClass){
        super();
        this.fragment = outerClass;
    }

    @Override
    public void onClick(View v){
        fragment.logoutDialog.dismiss();
        if(fragment.getContext() == null || !fragment.isAdded()){
           return;
        }
        // The receiver is registered before logout runs, so a logout broadcast that follows the
        // call can already reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taobao.selvodor.logout");
        fragment.logoutReceiver = new LogoutDialReceiver(this);
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(fragment.logoutReceiver,intentFilter);
        fragment.loginHelper.logout((Context) null);
    }

}
