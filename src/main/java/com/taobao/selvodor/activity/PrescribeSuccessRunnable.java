/*
 * Deferred task for RevisitPrescribeEditActivity that calls showError, logs the call, and then
 * tells prescribeAction that the save succeeded; unlike EventPostRunnable, it posts no event.
 */
package com.taobao.selvodor.activity;

import com.taobao.diandian.util.TaoLog2;

class PrescribeSuccessRunnable implements Runnable {

    final RevisitPrescribeEditActivity activity;

    PrescribeSuccessRunnable(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showError();
        TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.successResult()");
        activity.prescribeAction.onSaveSuccess();
    }
}
