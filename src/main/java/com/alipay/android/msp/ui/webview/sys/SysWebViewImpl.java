/*
 * Implements IWebView on top of the platform WebView, which it creates itself from the given
 * context. Loading, reload, URL lookup, JavaScript removal and evaluation, and destroy are passed
 * straight to that WebView. The client setters wrap the app's proxies in SysWebViewClient or
 * SysWebChromeClient and pass this object as the view those proxies see. getView exposes the raw
 * WebView for placing in a layout, and getWebSettings returns the settings wrapper built at
 * construction. A set static $ipChange hook takes each call instead.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * <p/>
 * 描述：系统默认WebView实现
 */
public class SysWebViewImpl implements IWebView {
    public static transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Assigned only in the constructor, so every method acts on the same WebView.
     */
    private WebView mWebView;
    /**
     * Built right after the WebView so it captures that WebView's settings. getWebSettings returns
     * this same instance on every call.
     */
    private SysWebSettings mWebSettings;

    public SysWebViewImpl(Context context) {
        mWebView = new WebView(context);
        mWebSettings = new SysWebSettings(mWebView);
    }

    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            mWebView.loadUrl(url);
        }
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, additionalHttpHeaders});
        } else {
            mWebView.loadUrl(url, additionalHttpHeaders);
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, data, mimeType, encoding});
        } else {
            mWebView.loadData(data, mimeType, encoding);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadDataWithBaseURL.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, baseUrl, data, mimeType, encoding, historyUrl});
        } else {
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mWebView.getUrl();
    }


    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reload.()V", new Object[]{this});
        } else {
            mWebView.reload();
        }
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        // The raw platform view is returned, so callers can add it to a layout or call WebView
        // methods that the interface does not cover.
        return mWebView;
    }


    public void setWebViewClient(IWebViewClient webViewClient) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWebViewClient.(Lcom/alipay/android/msp/ui/webview/web/IWebViewClient;)V", new Object[]{this, webViewClient});
        } else {
            // Each call makes a new bridge that replaces the previous client on the WebView.
            // Passing this means the proxy's callbacks receive this IWebView, not the raw WebView.
            mWebView.setWebViewClient(new SysWebViewClient(this, webViewClient));
        }
    }


    public void setWebChromeClient(IWebChromeClient client) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWebChromeClient.(Lcom/alipay/android/app/ui/webview/web/IWebChromeClient;)V", new Object[]{this, client});
        } else {
            // Follows the same pattern as the view client: a fresh SysWebChromeClient replaces any
            // earlier one and reports this object as the view.
            mWebView.setWebChromeClient(new SysWebChromeClient(this, client));
        }
    }


    public IWebSettings getWebSettings() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IWebSettings) ipChange.ipc$dispatch("getWebSettings.()Lcom/alipay/android/msp/ui/webview/web/IWebSettings;", new Object[]{this});
        }
        return mWebSettings;
    }


    public int getCoreType() {
        IpChange ipChange = $ipChange;
        // Without the hook this returns the constant 2. With the hook set, the hook's Number
        // result is narrowed to int.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCoreType.()I", new Object[]{this})).intValue() : 2;
    }


    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            // The field keeps its reference after destroy, so callers must stop using this wrapper
            // once the call returns.
            mWebView.destroy();
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeJavascriptInterface.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            mWebView.removeJavascriptInterface(name);
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("evaluateJavascript.(Ljava/lang/String;Landroid/webkit/ValueCallback;)V", new Object[]{this, script, callback});
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(script, callback);
        }
    }
}
