package com.briretec.client.webview.callback;

import com.briretec.client.webview.lifecycle.PageErrorListener;

/**
 * Loading events of a web page: start, finish and failure.
 */
public interface WebViewCallback extends PageErrorListener {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
