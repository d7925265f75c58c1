/*
 * Timer task that clears the static exitPending flag on PortalActivity when it fires.
 */
package com.taobao.ecoupon.activity;

import java.util.TimerTask;

class ResetFlagTimerTask extends TimerTask {
    final PortalActivity activity;

    ResetFlagTimerTask(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PortalActivity.exitPending = false;
    }
}
