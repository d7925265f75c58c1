package com.briretec.client.accs;

import com.briretec.client.PushLog;

/**
 * Binds the logged-in user to the app's push channel, so pushes for the user reach this device.
 * This build has no push channel, so binding and unbinding are only logged.
 */
public class AccsUserHelper {

    public static void bindUser2(String appKey) {
        PushLog.warnWithTag("AHAccsUser", "bindUser skipped, no push channel; appkey:" + appKey);
    }

    public static void unbindUser2() {
        PushLog.warnWithTag("AHAccsUser", "unbindUser skipped, no push channel");
    }
}
