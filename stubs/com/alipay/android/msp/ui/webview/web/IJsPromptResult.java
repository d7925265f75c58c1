// Stand-in for the cashier SDK's web view abstraction: the answer to a page's prompt() (system and
// UC web views wrap their own).
package com.alipay.android.msp.ui.webview.web;

public interface IJsPromptResult {
    void cancel();

    void confirm();

    void confirm(String value);
}
