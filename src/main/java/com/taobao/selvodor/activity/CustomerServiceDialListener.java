/*
 * Opens the phone dialer with the customer service number, read from config again on each click.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.selvodor.utils.OrangeConfigCenter;

public class CustomerServiceDialListener implements View.OnClickListener {
    final VolunteerConsultPoolActivity activity;

    public CustomerServiceDialListener(VolunteerConsultPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If the config lookup returns null, string concatenation yields the uri tel:null.
        Uri uri = Uri.parse("tel:" + OrangeConfigCenter.getInstance().getConfig("selvodor_consult_config", "customer_service_tel"));
        Intent intent = new Intent();
        // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
        // permission is needed.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(uri);
        this.activity.startActivity(intent);
    }
}
