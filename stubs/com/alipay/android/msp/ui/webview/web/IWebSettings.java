// Stand-in for the cashier SDK's web view abstraction: the settings of a web view (system and UC
// web views wrap their own).
package com.alipay.android.msp.ui.webview.web;

public interface IWebSettings {
    void setSavePassword(boolean save);

    void setJavaScriptEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    String getUserAgentString();

    void setUserAgentString(String ua);
}
