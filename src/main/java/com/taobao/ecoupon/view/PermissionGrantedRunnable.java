/*
 * Granted callback of ScanMenuClickListener's permission request; it opens the scanner through
 * that listener's action bar.
 */
package com.taobao.ecoupon.view;

class PermissionGrantedRunnable implements Runnable {
    final ScanMenuClickListener listener;

    PermissionGrantedRunnable(ScanMenuClickListener scanMenuClickListener) {
        this.listener = scanMenuClickListener;
    }


    @Override
    public void run() {
        this.listener.actionBar.openScan();
    }
}
