/*
 * Adapts the UC engine's SSL error handler to ISslErrorHandler, so callers can proceed or cancel
 * without depending on UC types.
 */
package com.alipay.android.msp.ui.webview.uc;

import com.alipay.android.msp.ui.webview.web.ISslErrorHandler;
import com.uc.webview.export.SslErrorHandler;

/**
 * uc ssl error handler
 */
public class UCSslErrorHandler implements ISslErrorHandler {
	/**
	 * Must be non-null, because proceed and cancel call it with no check.
	 */
	private SslErrorHandler mHandler;

	public UCSslErrorHandler(SslErrorHandler handler) {
		mHandler = handler;
	}

	@Override
	public void proceed() {
		mHandler.proceed();
	}

	@Override
	public void cancel() {
		mHandler.cancel();
	}
}
