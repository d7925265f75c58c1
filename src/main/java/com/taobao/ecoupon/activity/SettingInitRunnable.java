/*
 * Runnable that starts the settings screen's scanner, passing the activity itself as the context.
 */
package com.taobao.ecoupon.activity;

class SettingInitRunnable implements Runnable {
    final SettingActivity activity;

    SettingInitRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    public void run() {
        activity.startScanner(activity);
    }
}
