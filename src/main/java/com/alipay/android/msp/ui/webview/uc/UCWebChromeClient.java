/*
 * Bridges UC chrome-client callbacks to an engine-neutral IWebChromeClient proxy, passing the
 * IWebView wrapper instead of the UC WebView. Console and prompt events go to the proxy first and
 * fall back to UC's default behaviour only when the proxy returns false. Progress and title events
 * go only to the proxy.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.webkit.ConsoleMessage;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * uc web chrome client
 */
public class UCWebChromeClient extends WebChromeClient {
	private IWebView mWebView;
	private IWebChromeClient mProxy;

	public UCWebChromeClient(IWebView webview, IWebChromeClient proxy) {
		mWebView = webview;
		mProxy = proxy;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if(!mProxy.onConsoleMessage(consoleMessage)) {
			// the default web chrome client support onConsoleMessage
			return super.onConsoleMessage(consoleMessage);
		}
		return true;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		mProxy.onProgressChanged(mWebView, progress);
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		mProxy.onReceivedTitle(mWebView, title);
	}

	@Override
	public boolean onJsPrompt(WebView webView, String url, String message,
			String defaultValue, JsPromptResult result) {
		// The UC result is wrapped so the proxy can confirm or cancel it itself; a false return
		// means the prompt is unhandled and is left to the default client.
		if(!mProxy.onJsPrompt(mWebView, url, message, defaultValue,
								new UCJsPromptResult(result))) {
			return super.onJsPrompt(webView, url, message, defaultValue, result);
		}
		return true;
	}
}
