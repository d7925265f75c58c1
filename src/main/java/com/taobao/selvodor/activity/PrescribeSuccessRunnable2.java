package com.taobao.selvodor.activity;

import com.briretec.consult.event.SmartRecSuccessEvent;
import com.taobao.diandian.util.TaoLog2;

import de.greenrobot.event.EventBus;

class PrescribeSuccessRunnable2 implements Runnable {
    final AskVisitPrescribeEditActivity activity;

    PrescribeSuccessRunnable2(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity) {
        this.activity = askVisitPrescribeEditActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Loading is hidden first, then the prescribe action gets its
        // result and SmartRecSuccessEvent goes out on the default EventBus.
        this.activity.showError();
        TaoLog2.info("RevisitPrescribeEditActivity", "mPrescribeAction.successResult()");
        this.activity.prescribeAction.onSendSuccess();
        EventBus.getDefault().post(new SmartRecSuccessEvent());
    }
}
