/*
 * Runnable that finishes the consult phone call activity whenever it is run.
 */
package com.taobao.ecoupon.activity;

class FinishActivityTask implements Runnable {
    final ConsultPhoneCallActivity activity;

    FinishActivityTask(ConsultPhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
