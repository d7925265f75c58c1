/*
 * Exposes a UC WebResourceRequest through IWebResourceRequest by delegating each getter, so
 * interception code can read the URL, method, headers and frame and gesture flags.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.net.Uri;

import com.alipay.android.msp.ui.webview.web.IWebResourceRequest;
import com.uc.webview.export.WebResourceRequest;

import java.util.Map;

/**
 * uc web resource request
 */
public class UCWebResourceRequest implements IWebResourceRequest {
	/**
	 * Must be non-null, because every getter dereferences it without a check.
	 */
	private WebResourceRequest mRequest;

	public UCWebResourceRequest(WebResourceRequest request) {
		mRequest = request;
	}

	@Override
	public Uri getUrl() {
		return mRequest.getUrl();
	}

	@Override
	public boolean isForMainFrame() {
		return mRequest.isForMainFrame();
	}

	@Override
	public boolean hasGesture() {
		return mRequest.hasGesture();
	}

	@Override
	public String getMethod() {
		return mRequest.getMethod();
	}

	@Override
	public Map<String, String> getRequestHeaders() {
		return mRequest.getRequestHeaders();
	}

}
