/*
 * Timer task that asks the service layer for "olympic_sample" under "common_config" and saves the
 * reply through ConfigStore as an Integer.
 */
package com.briretec.client.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.briretec.client.service.spi.ServiceInvoker;

import java.util.TimerTask;

final class ConfigUpdateTask extends TimerTask {

    final Context context;

    ConfigUpdateTask(Context context) {
        super();
        this.context = context;
    }

    @Override public void run() {
        String sampleRate = ServiceInvoker.invokeStringService("common_config",
                                                       "olympic_sample");

        // A null, empty or non-digit reply such as "-5" or "0.5" leaves the stored value
        // unchanged, while "500" is saved as 500.
        if (!TextUtils.isEmpty(sampleRate) && TextUtils.isDigitsOnly(sampleRate)) {
            ConfigStore.saveConfig(context.getApplicationContext(),
                                   "olympic_sample",
                                   Integer.valueOf(sampleRate));
        }
    }

}
