/*
 * Applies IWebSettings calls to the settings object of a UC WebView. That object is fetched once
 * at construction and reused by every setter and getter.
 */
package com.alipay.android.msp.ui.webview.uc;

import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

/**
 * uc web settings
 */
public class UCWebSettings implements IWebSettings {
	private WebView mWebView;
	private WebSettings mSettings;
	
	public UCWebSettings(WebView webview) {
		mWebView = webview;
		mSettings = webview.getSettings();
	}

	@Override
	public void setSavePassword(boolean savePassword) {
		// The save-password flag is routed to the engine's form-data saving setting; no separate
		// password setting is touched.
		mSettings.setSaveFormData(savePassword);
	}

	@Override
	public void setJavaScriptEnabled(boolean enabled) {
		mSettings.setJavaScriptEnabled(enabled);
	}

	@Override
	public void setDefaultTextEncodingName(String encodingName) {
		mSettings.setDefaultTextEncodingName(encodingName);
	}

	@Override
	public String getUserAgentString() {
		return mSettings.getUserAgentString();
	}

	@Override
	public void setUserAgentString(String userAgent) {
		mSettings.setUserAgentString(userAgent);
	}

}
