// Stand-in for the cashier SDK's web view abstraction: the handler of a page's SSL error (system
// and UC web views wrap their own).
package com.alipay.android.msp.ui.webview.web;

public interface ISslErrorHandler {
    void proceed();

    void cancel();
}
