/*
 * Bridges UC WebViewClient callbacks to an engine-neutral IWebViewClient proxy, passing the
 * IWebView wrapper instead of the UC WebView. URL loading and request interception ask the proxy
 * first and use UC's default only when it declines. Page, SSL and error events reach the proxy,
 * and android.webkit responses from the proxy are converted into UC responses.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * uc web view client
 */
public class UCWebViewClient extends WebViewClient {
	private IWebView mWebView;
	private IWebViewClient mProxy;
	
	public UCWebViewClient(IWebView webView, IWebViewClient proxy) {
		mWebView = webView;
		mProxy = proxy;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// A true return means the proxy took the URL and the engine must not load it; false lets
		// the default client decide.
		if(!mProxy.shouldOverrideUrlLoading(mWebView, url)) {
			return super.shouldOverrideUrlLoading(webView, url);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		mProxy.onPageStarted(mWebView, url, favicon);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		mProxy.onPageFinished(mWebView, url);
	}

	@Override
	public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
		// The default handling runs before the proxy is told, so the proxy receives a handler that
		// has already passed through it.
		super.onReceivedSslError(webView, handler, error); // handle ssl error with cancel
		mProxy.onReceivedSslError(mWebView, new UCSslErrorHandler(handler), error);
	}
	
	@Override
	public void onReceivedError(WebView webview, int errCode, String description, String failingUrl) {
		mProxy.onReceivedError(mWebView, errCode, description, failingUrl);
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
		android.webkit.WebResourceResponse response = mProxy.shouldInterceptRequest(mWebView, url);
		WebResourceResponse result = null;
		
		// A null response means the proxy declined, and the default implementation answers. A
		// text/html, UTF-8 response, for example, becomes a UC response with the same MIME type,
		// encoding and stream. It carries only a Cache-Control: no-cache header, because no
		// headers are copied from the proxy's response.
		if (null != response) {
			result = new WebResourceResponse(response.getMimeType(),
											response.getEncoding(),
											response.getData()); 
			Map<String, String> responseHeaders = new HashMap<String, String>();
			responseHeaders.put("Cache-Control", "no-cache");
			result.setResponseHeaders(responseHeaders);
		}
		
		return (null != result) ? result : super.shouldInterceptRequest(webView, url);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
		android.webkit.WebResourceResponse response = mProxy.shouldInterceptRequest(mWebView,
																			new UCWebResourceRequest(request));
		
		WebResourceResponse result = null;
		
		// The conversion is the same as in the URL overload, but the proxy gets the request
		// wrapped so it can also read the method, headers and frame flags.
		if (null != response) {
			result = new WebResourceResponse(response.getMimeType(),
											response.getEncoding(),
											response.getData()); 
			Map<String, String> responseHeaders = new HashMap<String, String>();
			responseHeaders.put("Cache-Control", "no-cache");
			result.setResponseHeaders(responseHeaders);
		}
		
		return (null != result) ? result : super.shouldInterceptRequest(webView, request);
	}
}
