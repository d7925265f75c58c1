/*
 * Deferred task that only reports a successful save to the activity's prescribeAction, without
 * calling showError or posting any event.
 */
package com.taobao.selvodor.activity;

class RefreshPrescribeRunnable implements Runnable {

    final RevisitPrescribeEditActivity activity;

    RefreshPrescribeRunnable(RevisitPrescribeEditActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.prescribeAction.onSaveSuccess();
    }
}
