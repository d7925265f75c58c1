/*
 * When the logout action arrives, builds an ACTION_DIAL intent whose tel: URI comes from the
 * customer_service_tel config key. This opens the dialer with the number filled in rather than
 * placing a call.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.selvodor.utils.OrangeConfigCenter;

class CustomerServiceDialReceiver extends BroadcastReceiver {

    final BaseHomeFragment fragment;

    CustomerServiceDialReceiver(BaseHomeFragment outerClass){
        super();
        this.fragment = outerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        if("com.taobao.selvodor.logout".equals(intent.getAction())){
            Uri uri = Uri.parse("tel:" + OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config","customer_service_tel"));
            Intent itent = new Intent();
            itent.setAction(Intent.ACTION_DIAL);
            itent.setData(uri);

            // Fragment.startActivity throws when the fragment is not attached, so the dial is
            // skipped unless the fragment is still added.
            if(fragment.isAdded()){
                fragment.startActivity(itent);
            }
        }
    }
}
