/*
 * Registered by LogoutClickListener. On the logout action it opens the phone dialer filled with
 * the customer_service_tel config value, and it reaches the fragment through the listener's
 * fragment field.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.selvodor.utils.OrangeConfigCenter;

class LogoutDialReceiver extends BroadcastReceiver {
    final LogoutClickListener parent;
    LogoutDialReceiver(LogoutClickListener outerClass){
        this.parent = outerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        if("com.taobao.selvodor.logout".equals(intent.getAction())){
            Uri uri = Uri.parse("tel:" + OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config","customer_service_tel"));
            Intent itent = new Intent();
            itent.setAction(Intent.ACTION_DIAL);
            itent.setData(uri);
            // Fragment.startActivity throws on a detached fragment, so the dial is skipped unless
            // the fragment is still added.
            if(parent.fragment.isAdded()){
                parent.fragment.startActivity(itent);
            }
        }

    }
}
