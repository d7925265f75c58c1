/*
 * Scrolls the browser's web view to the top, then calls the page's window hook only if the page
 * defined it, so pages without the hook raise no error.
 */
package com.taobao.selvodor.webview;

class ScrollToTopTask implements Runnable{
    final BrowserActivity activity;

    ScrollToTopTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.browserFragment.getWebView().getCoreView().scrollTo(0, 0);
        activity.browserFragment.getWebView().evaluateJavascript("window.addEventListenerSelvodorBackTop&&window.addEventListenerSelvodorBackTop()", null);
    }
}
