/*
 * Builds the IWebView used for a Context through a single shared factory. When usSysWebView is
 * false it tries UCWebviewImpl first, logs and swallows any Throwable from that constructor, and
 * otherwise returns a SysWebViewImpl, so the result is never null. Each method forwards to
 * $ipChange instead when that hot-patch hook is set.
 */
package com.alipay.android.msp.ui.webview.web;

import android.content.Context;

import com.alipay.android.msp.ui.webview.sys.SysWebViewImpl;
import com.alipay.android.msp.ui.webview.uc.UCWebviewImpl;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class WebViewFactory {
    public static transient IpChange $ipChange;

    private static WebViewFactory sInstance;

    private WebViewFactory() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static WebViewFactory inst() {
        if ($ipChange != null) {
            return (WebViewFactory) $ipChange.ipc$dispatch("inst.()Lcom/alipay/android/msp/ui/webview/web/WebViewFactory;", new Object[0]);
        }
        if (null == sInstance) {
            sInstance = new WebViewFactory();
        }
        return sInstance;
    }

    public IWebView createWebView(Context context, boolean usSysWebView) {
        if ($ipChange != null) {
            return (IWebView) $ipChange.ipc$dispatch("createWebView.(Landroid/content/Context;Z)Lcom/alipay/android/msp/ui/webview/web/IWebView;", new Object[]{this, context, new Boolean(usSysWebView)});
        }
        IWebView webview = null;
        if (!usSysWebView) {
            try {
                webview = new UCWebviewImpl(context);
            } catch (Throwable th) {
                LogUtil.printExceptionStackTrace(th);
            }
        }
        // Fall back to the system WebView when the UC one is not wanted or failed to load
        return webview == null ? new SysWebViewImpl(context) : webview;
    }
}
