/*
 * Resends the consult tab-switch event with its stored params when run. ConsultManagerProvider
 * posts it 200 ms after the first send for the waiting-consultation entry.
 */
package com.taobao.ecoupon.adapter.home;

import com.taobao.selvodor.FlutterEventManager;

import java.util.HashMap;

class WaitConsultTabRunnable implements Runnable {
    final ConsultManagerProvider owner;
    final HashMap params;
    WaitConsultTabRunnable(ConsultManagerProvider owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }
    @Override
    public void run() {
        FlutterEventManager.sendEvent(ConsultManagerProvider.consultTabEvent,params);
    }
}
