package com.briretec.client.webview.lifecycle;

/**
 * Told when the web page fails to load.
 */
public interface PageErrorListener {
    void onReceivedError(int errorCode, String description, String failingUrl);
}
