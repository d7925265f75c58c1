/*
 * Click listener that holds an AHBaseActivity. On each click it only looks up the ConfigFlag
 * service in the ServiceRegistry and does not use the result or the activity.
 */
package com.briretec.client.base;

import android.view.View;

import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;

class LoginRetryListener implements View.OnClickListener {
    final AHBaseActivity activity;

    LoginRetryListener(AHBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceRegistry.getInstance().get(ConfigFlag.class);
    }
}
