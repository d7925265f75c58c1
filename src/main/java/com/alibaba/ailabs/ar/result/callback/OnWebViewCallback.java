package com.alibaba.ailabs.ar.result.callback;

/**
 * Asks the page to open a web page that a touched object links to.
 */
public interface OnWebViewCallback {
    void onWebViewLoad(String title, String url);
}
