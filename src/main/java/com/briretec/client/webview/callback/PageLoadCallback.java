package com.briretec.client.webview.callback;

/**
 * Base of the page-load callbacks; subclasses implement the events they handle.
 */
public abstract class PageLoadCallback implements WebViewCallback {
}
