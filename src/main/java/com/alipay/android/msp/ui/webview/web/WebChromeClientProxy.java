/*
 * Receives chrome callbacks for the container and turns page messages carrying a fixed prefix into
 * native bridge calls, and title updates into H5 events. The channel for bridge messages depends
 * on H5BridgePolicy.get(): 0 reads console messages and 1 reads JavaScript prompts. Title events
 * go back through the container's dispatchEvent to its plugins.
 */
package com.alipay.android.msp.ui.webview.web;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.jsbridge.JsBridgeImpl;

/**
 * WebView向外提供的接口，用以处理WebClient的各项。
 */
public class WebChromeClientProxy implements IWebChromeClient {

    /**
     * Container that receives the title events built here.
     */
    private IH5WebView mWebView;
    private JsBridgeImpl mJsBridge;

    public WebChromeClientProxy(IH5WebView webView, JsBridgeImpl jsBridge) {
        mWebView = webView;
        mJsBridge = jsBridge;
    }

    /**
     * This overload forwards to the bridge without checking H5BridgePolicy, unlike the
     * ConsoleMessage overload below.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        handleJsMessage(message);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean handled = false;
        if (consoleMessage != null && H5BridgePolicy.get() == 0) {
            final String message = consoleMessage.message();
            handled = handleJsMessage(message);
        }
        return handled;
    }

    @Override
    public boolean onJsPrompt(IWebView webView, String url, String message, String defaultValue, IJsPromptResult result) {
        boolean handled = false;
        // The prompt is confirmed with "true" only when the message carried the prefix and a
        // bridge call was made; otherwise false is returned and the prompt gets default handling.
        if (!TextUtils.isEmpty(message) && H5BridgePolicy.get() == 1) {
            final boolean callNative = handleJsMessage(message);
            if (callNative) {
                result.confirm("true");
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Example: "h5container.message: abc" gives method "abc" to callNative and returns true; a
     * message equal to the prefix alone gives an empty method and returns false, as does a null
     * bridge.
     */
    private boolean handleJsMessage(String message) {
        boolean handled = false;
        final String prefix = "h5container.message: ";
        if (!TextUtils.isEmpty(message) && message.startsWith(prefix)) {
            String method = message.substring(prefix.length());
            if (mJsBridge != null && !TextUtils.isEmpty(method)) {
                mJsBridge.callNative(method);
                handled = true;
            }
        }
        return handled;
    }


    @Override
    public void onProgressChanged(IWebView webView, int newProgress) {

    }

    @Override
    public void onReceivedTitle(IWebView webView, String title) {
        // The event carries the web view's current URL, not the received title.
        JSONObject params = new JSONObject();
        params.put("url", webView.getUrl());
        H5Event event = new H5Event.Builder().action("h5PageReceivedTitle").param(params).build();
        mWebView.dispatchEvent(event);
    }

}
