/*
 * Counts the latch down once the UC core reports it is prepared, which wakes the thread waiting in
 * PHAActivity. The core-switch event only defers to the superclass.
 */
package com.uc.alijkwebview.pha;

import android.taobao.windvane.webview.CoreEventCallback;

import java.util.concurrent.CountDownLatch;

class CoreLoadListener extends CoreEventCallback {

    final PHAActivity activity;
    final CountDownLatch latch;

    CoreLoadListener(PHAActivity activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public void onCoreSwitch() {
        super.onCoreSwitch();
    }

    @Override
    public void onUCCorePrepared() {
        super.onUCCorePrepared();
        latch.countDown();
    }
}
