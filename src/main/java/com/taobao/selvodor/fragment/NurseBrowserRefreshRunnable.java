/*
 * Reloads the nurse browser's home page when run.
 */
package com.taobao.selvodor.fragment;

class NurseBrowserRefreshRunnable implements Runnable {

    private final NurseBrowserFragment fragment;

    NurseBrowserRefreshRunnable(NurseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadHomePage();
    }
}
