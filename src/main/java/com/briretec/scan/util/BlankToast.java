/*
 * Denied callback for requestCameraPermissionWithFallback. When run, it shows a toast through
 * MessageUtils.
 */
package com.briretec.scan.util;

import com.briretec.client.uitils.MessageUtils;

class BlankToast implements Runnable {

    final PermissionHelper helper;

    BlankToast(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        MessageUtils.showToast("");
    }
}
