/*
 * Runnable that finishes the given PhoneCallActivity when it runs.
 */
package com.taobao.ecoupon.activity;

class FinishRunnable implements Runnable {
    final PhoneCallActivity activity;

    FinishRunnable(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
