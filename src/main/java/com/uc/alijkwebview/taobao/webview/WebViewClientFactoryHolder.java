package com.uc.alijkwebview.taobao.webview;

/**
 * The app's factory of web view clients, which the browser pages use when one is set.
 */
public class WebViewClientFactoryHolder {
    private static final WebViewClientFactoryHolder INSTANCE = new WebViewClientFactoryHolder();
    private WebViewClientFactory factory;

    public static WebViewClientFactoryHolder getInstance() {
        return INSTANCE;
    }

    public void setFactory(WebViewClientFactory factory) {
        this.factory = factory;
    }

    public WebViewClientFactory getFactory() {
        return factory;
    }
}
