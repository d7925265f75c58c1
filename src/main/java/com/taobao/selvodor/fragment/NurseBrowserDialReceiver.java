/*
 * Opens the phone dialer with the customer service number taken from remote config. It does this
 * only when the broadcast's action is "com.taobao.selvodor.logout"; every other action is ignored.
 */
package com.taobao.selvodor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.selvodor.utils.OrangeConfigCenter;

class NurseBrowserDialReceiver extends BroadcastReceiver {
    private final NurseBrowserFragment fragment;

    NurseBrowserDialReceiver(NurseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.taobao.selvodor.logout".equals(action)) {
            // The number is read from config on every broadcast, so a config change applies to the
            // next one.
            Uri uri = Uri.parse("tel:" + OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "customer_service_tel"));
            Intent intent1 = new Intent();
            //启动Action为Intent.ACTION_DIAL的Intent
            intent1.setAction(Intent.ACTION_DIAL);
            intent1.setData(uri);
            // Starting an activity from a fragment that is not attached throws, so a broadcast
            // that arrives after detachment is dropped.
            if (fragment.isAdded()) {
                fragment.startActivity(intent1);
            }
        }
    }
}
