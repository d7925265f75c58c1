/*
 * Runnable holding a SlidingDownView; its run method does nothing.
 */
package com.taobao.alijk.view;

class SlidingDownEmptyRunnable implements Runnable {
    final SlidingDownView view;

    SlidingDownEmptyRunnable(SlidingDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
