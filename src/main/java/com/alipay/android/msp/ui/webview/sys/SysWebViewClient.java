/*
 * Bridges the platform WebViewClient callbacks to an IWebViewClient proxy, giving the proxy the
 * IWebView wrapper rather than the raw WebView. For URL overriding the proxy is asked first, and
 * super decides when the proxy returns false. Both request-interception overloads fall back to
 * super when the proxy returns null. Load errors, HTTP errors and page start and finish go only to
 * the proxy, while SSL errors go to super first and then to the proxy. A set $ipChange hook takes
 * every callback, and ipc$super lets it reach four super implementations.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p/>
 * 描述：WebViewCilent 管理
 */
public class SysWebViewClient extends WebViewClient {
    public static transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Must not be null, because the callbacks call it without a check.
     */
    private IWebViewClient mProxy;
    private IWebView mWebView;

    public SysWebViewClient(IWebView view, IWebViewClient proxy) {
        mWebView = view;
        mProxy = proxy;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url})).booleanValue();
        } else if (mProxy.shouldOverrideUrlLoading(mWebView, url)) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;", new Object[]{this, view, request});
        }
        // A null from the proxy means it served nothing, and super's result is returned instead. A
        // non-null response is given to the WebView as the content for that request.
        WebResourceResponse response = mProxy.shouldInterceptRequest(mWebView, new SysWebResourceRequest(request));
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WebResourceResponse) ipChange.ipc$dispatch("shouldInterceptRequest.(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;", new Object[]{this, view, url});
        }
        // This string-URL overload uses the same rule that null means fall back to super. The
        // proxy receives only the URL string here.
        WebResourceResponse response = mProxy.shouldInterceptRequest(mWebView, url);
        if (response != null) {
            return response;
        }
        return super.shouldInterceptRequest(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedError.(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, view, new Integer(errorCode), description, failingUrl});
        } else {
            mProxy.onReceivedError(mWebView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedHttpError.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceResponse;)V", new Object[]{this, view, request, errorResponse});
        } else {
            // Only the request is wrapped; the error response is passed through as the platform
            // type.
            mProxy.onReceivedHttpError(mWebView, new SysWebResourceRequest(request), errorResponse);
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedSslError.(Landroid/webkit/WebView;Landroid/webkit/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, view, handler, error});
            // The explicit return stops both the default handling and the proxy notification from
            // running when the hook has taken the call.
            return;
        }
        // super runs before the proxy is notified, so the platform's default handling of the error
        // is applied first. The proxy then gets a SysSslErrorHandler around the same handler.
        super.onReceivedSslError(view, handler, error);
        mProxy.onReceivedSslError(mWebView, new SysSslErrorHandler(handler), error);
    }

    public void onPageFinished(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
        } else {
            mProxy.onPageFinished(mWebView, url);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageStarted.(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
        } else {
            mProxy.onPageStarted(mWebView, url, favicon);
        }
    }

    // 热修复运行时通过方法签名的哈希值调用父类实现
    public static Object ipc$super(SysWebViewClient client, String name, Object... args) {
        try {
            Object result;
            // Four names are recognised. The two shouldInterceptRequest overloads are told apart
            // because their signature strings hash to different cases. The onReceivedSslError case
            // returns null because that method is void.
            switch (name.hashCode()) {
                case -968324284:
                    result = new Boolean(client.super$shouldOverrideUrlLoading((WebView) args[0], (String) args[1]));
                    break;
                case -496040708:
                    client.super$onReceivedSslError((WebView) args[0], (SslErrorHandler) args[1], (SslError) args[2]);
                    result = null;
                    break;
                case 61247803:
                    result = client.super$shouldInterceptRequest((WebView) args[0], (String) args[1]);
                    break;
                case 87689490:
                    result = client.super$shouldInterceptRequest((WebView) args[0], (WebResourceRequest) args[1]);
                    break;
                // Any other name, including names of callbacks that have no super bridge here,
                // throws InstantReloadException. The catch below rethrows it unchanged.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/alipay/android/msp/ui/webview/sys/SysWebViewClient"));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows any Throwable as it is, checked ones included. The declared RuntimeException return
     * exists only so callers can write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These private bridges exist because a static method cannot invoke super on an instance. Each
     * one runs the WebViewClient version directly.
     */
    private boolean super$shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void super$onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    private WebResourceResponse super$shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    private WebResourceResponse super$shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }
}
