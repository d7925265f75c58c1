/*
 * Deferred task for RevisitPrescribeEditActivity that posts the given Intent on the default
 * EventBus, then calls the activity's showError, then reports a successful save to
 * prescribeAction, in that order.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;

import de.greenrobot.event.EventBus;

class EventPostRunnable implements Runnable {

    final RevisitPrescribeEditActivity activity;
    final Intent intent;

    EventPostRunnable(RevisitPrescribeEditActivity activity, Intent intent){
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(intent);
        activity.showError();
        activity.prescribeAction.onSaveSuccess();
    }
}
