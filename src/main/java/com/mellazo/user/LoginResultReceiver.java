/*
 * Closes the given ResultActivity when a login success, failure or network-error broadcast
 * arrives. All three actions lead to the same finish call, and any other action is ignored.
 */
package com.mellazo.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginResultReceiver extends BroadcastReceiver {

    final ResultActivity activity;

    LoginResultReceiver(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
            activity.finish();
        } else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
            activity.finish();
        } else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
