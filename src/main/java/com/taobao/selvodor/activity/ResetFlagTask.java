/*
 * Timer task that sets the static NurseWebActivity.exitPending flag back to false when the timer
 * fires.
 */
package com.taobao.selvodor.activity;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {

    final NurseWebActivity activity;

    ResetFlagTask(NurseWebActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        NurseWebActivity.exitPending = false;
    }
}
