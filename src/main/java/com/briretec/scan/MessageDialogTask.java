/*
 * Runnable that shows a cancelable alert dialog with the given message on the host activity, using
 * the scan SDK dialog style.
 */
package com.briretec.scan;

import android.app.AlertDialog;

import com.briretec.scan.resource.ScanResourceKeys;

class MessageDialogTask implements Runnable {
    final BaseScanActivity activity;
    final String message;

    MessageDialogTask(BaseScanActivity baseScanActivity, String str) {
        this.activity = baseScanActivity;
        this.message = str;
    }

    @Override
    public void run() {
        // The confirm button dismisses through DialogOkListener and cancelling goes to
        // DialogCancelListener, so neither path closes the activity.
        new AlertDialog.Builder(activity.hostActivity, ScanResourceKeys.StyleRes.AHScanSDKMyAlertDialogStyle).setMessage(message).setPositiveButton("确定", new DialogOkListener(this)).setCancelable(true).setOnCancelListener(new DialogCancelListener(this)).create().show();
    }
}
