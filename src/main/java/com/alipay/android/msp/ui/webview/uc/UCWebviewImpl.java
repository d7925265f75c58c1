/*
 * Builds a UC WebView behind IWebView and forwards loading, JavaScript and lifecycle calls to it.
 * Construction throws IllegalStateException when the UC core is unavailable or has no extension,
 * so callers must be ready to catch it. The client setters wrap engine-neutral clients in UC
 * adapters that hand this object back in callbacks. getWebSettings returns one settings wrapper
 * for the life of the instance.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.util.Map;

/**
 * uc webview impl
 */
public class UCWebviewImpl implements IWebView {
	private WebView mWebView;
	private UCWebSettings mWebSettings;
	
	public UCWebviewImpl(Context context) {
		mWebView = new WebView(context);
		mWebSettings = new UCWebSettings(mWebView);
		// core type 2 means the UC core could not be used
		if (mWebView.getCurrentViewCoreType() == 2) {
			throw new IllegalStateException("create uc webview failed.");
		}
		
		UCExtension ucExtension = mWebView.getUCExtension();
		if (null == ucExtension) {
			throw new IllegalStateException("uc extension can not be null.");
		}
		
		// These settings are applied once here, so every page loaded through this instance uses
		// this cookie type, and the UC proxy is neither enabled nor forced.
		UCSettings ucSettings = ucExtension.getUCSettings();
		ucSettings.setUCCookieType(1);
		ucSettings.setEnableUCProxy(false);
		ucSettings.setForceUCProxy(false);
	}
	
	@Override
	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		mWebView.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		mWebView.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
							String encoding, String historyUrl) {
		mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public String getUrl() {
		return mWebView.getUrl();
	}

	@Override
	public void reload() {
		mWebView.reload();
	}

	@Override
	public View getView() {
		return mWebView;
	}

	@Override
	public int getCoreType() {
		// The value is fixed for every instance and does not depend on getCurrentViewCoreType,
		// which the constructor only checks.
		return 1;
	}

	@Override
	public void setWebViewClient(IWebViewClient client) {
		// Each call builds a new adapter that replaces the previous one; passing this makes proxy
		// callbacks receive this wrapper rather than the UC view.
		mWebView.setWebViewClient(new UCWebViewClient(this, client));
	}

	@Override
	public void setWebChromeClient(IWebChromeClient client) {
		mWebView.setWebChromeClient(new UCWebChromeClient(this, client));
	}

	@Override
	public IWebSettings getWebSettings() {
		return mWebSettings;
	}

	@Override
	public void destroy() {
		mWebView.destroy();
	}

	@Override
	public void removeJavascriptInterface(String name) {
		mWebView.removeJavascriptInterface(name);
	}

	@Override
	public void evaluateJavascript(String js, ValueCallback<String> resultCallback) {
		mWebView.evaluateJavascript(js, resultCallback);
	}


}
