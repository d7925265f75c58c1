/*
 * A Runnable whose run does nothing.
 */
package com.tmall.wireless.webview.plugins;

public class TMWindowPlugin$1 implements Runnable {
    public TMWindowPlugin$1() {
    }

    public void run() {
        // Nothing to do
    }
}
