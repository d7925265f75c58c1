/*
 * Checks the incoming action against the login action and, only on a match, calls
 * HomeFragment.refreshData. Any other action this receiver gets is ignored.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * HomeFragment 登录回调后刷新页面
 */

class LoginReceiver extends BroadcastReceiver {

    final HomeFragment fragment;

    LoginReceiver(HomeFragment outerClass){
        super();
        this.fragment = outerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        if("com.taobao.selvodor.login".equals(intent.getAction())){
            fragment.refreshData();
        }
    }
}
