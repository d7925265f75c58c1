/*
 * Granted callback from PermissionRequester: it starts the default scanner with the application
 * context and passes results to a new ScanResultHandler.
 */
package com.taobao.alijk.test;

import com.briretec.scan.ScanManager;

class ScanLauncher implements Runnable {
    final PermissionRequester owner;

    ScanLauncher(PermissionRequester owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ScanManager.getInstance().startScanDefault(owner.activity.getApplicationContext(), new ScanResultHandler(this));
    }
}
