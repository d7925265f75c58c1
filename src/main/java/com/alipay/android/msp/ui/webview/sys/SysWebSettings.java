/*
 * Exposes a chosen subset of WebSettings through IWebSettings: password saving, JavaScript,
 * default text encoding and the user agent string. The WebSettings object is fetched once in the
 * constructor. Every later call reads from or writes to that same object, unless the static
 * $ipChange hook is set and takes the call.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p/>
 * 描述：webview 配置类
 */
public class SysWebSettings implements IWebSettings {
    public static transient /* synthetic */ IpChange $ipChange = null;
    private WebSettings mSettings;
    private WebView mWebView;

    public SysWebSettings(WebView webView) {
        mWebView = webView;
        // Reading the settings here ties this wrapper to one WebView, so changes made through it
        // apply only to that WebView's settings.
        mSettings = webView.getSettings();
    }

    public void setSavePassword(boolean save) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Primitive arguments are boxed into the Object array because the hook receives every
            // argument after this as an Object.
            ipChange.ipc$dispatch("setSavePassword.(Z)V", new Object[]{this, new Boolean(save)});
        } else {
            mSettings.setSavePassword(save);
        }
    }

    public void setJavaScriptEnabled(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setJavaScriptEnabled.(Z)V", new Object[]{this, new Boolean(flag)});
        } else {
            mSettings.setJavaScriptEnabled(flag);
        }
    }

    public void setDefaultTextEncodingName(String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDefaultTextEncodingName.(Ljava/lang/String;)V", new Object[]{this, encoding});
        } else {
            mSettings.setDefaultTextEncodingName(encoding);
        }
    }

    public String getUserAgentString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the hook is set, its result is returned as the user agent and the settings are
            // not read.
            return (String) ipChange.ipc$dispatch("getUserAgentString.()Ljava/lang/String;", new Object[]{this});
        }
        return mSettings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String ua) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserAgentString.(Ljava/lang/String;)V", new Object[]{this, ua});
        } else {
            mSettings.setUserAgentString(ua);
        }
    }
}
