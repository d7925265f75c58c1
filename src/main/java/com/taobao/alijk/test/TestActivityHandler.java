/*
 * Handler bound to TestActivity: for message code 5 it calls logoutAndExit, but only while the
 * activity's permissionGranted flag is set. It ignores every other message.
 */
package com.taobao.alijk.test;

import android.os.Handler;
import android.os.Message;

class TestActivityHandler extends Handler {
    final TestActivity activity;

    TestActivityHandler(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5) {
            if (activity.permissionGranted) {
                activity.logoutAndExit();
                return;
            }
        }
    }
}
