/*
 * Runnable that forwards an error code and message to the ScanManager callback, then shows the
 * no-code toast while leaving the activity open.
 */
package com.briretec.scan;

class ReportErrorTask implements Runnable {
    final BaseScanActivity activity;
    final int code;
    final String message;

    ReportErrorTask(BaseScanActivity baseScanActivity, int i, String str) {
        this.activity = baseScanActivity;
        this.code = i;
        this.message = str;
    }

    @Override
    public void run() {
        ScanManager.getInstance().getCallback().onError(code, message);
        activity.showNoCodeToast();
    }
}
