/*
 * Does the same event send as ConsultManagerTrackRunnable: consultTabEvent with the captured map
 * through FlutterEventManager, reading the map at run time rather than at construction.
 */
package com.taobao.ecoupon.view;

import com.taobao.selvodor.FlutterEventManager;
import com.taobao.ecoupon.adapter.home.ConsultManagerProvider;

import java.util.HashMap;

class ConsultManagerTrackRunnableCopy implements Runnable {
    final ConsultManagerView consultManagerView;
    final HashMap params;

    ConsultManagerTrackRunnableCopy(ConsultManagerView consultManagerView, HashMap hashMap) {
        this.consultManagerView = consultManagerView;
        this.params = hashMap;
    }


    @Override
    public void run() {
        FlutterEventManager.sendEvent(ConsultManagerProvider.consultTabEvent, this.params);
    }
}
