/*
 * Listener base whose three page hooks are empty, so subclasses override only those needed.
 */
package com.briretec.client.webview.lifecycle;

public abstract class PageLifecycleCallbacks {

    public void onPageStarted(String url) {}

    public void onPageFinished(String url) {}

    public void onReceivedError(int errorCode, String description, String failingUrl) {}

}
