/*
 * Refreshes the app icon badge through BadgeManager each time the app goes to the background;
 * coming to the foreground does nothing.
 */
package com.taobao.ecoupon.orderprompt;

import com.briretec.client.activitystack.ActivityStack;

class BadgeLifecycleListener implements ActivityStack.AppStateListener {

    final BadgeManager manager;

    BadgeLifecycleListener(BadgeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {
        manager.refreshBadge();
    }
}
