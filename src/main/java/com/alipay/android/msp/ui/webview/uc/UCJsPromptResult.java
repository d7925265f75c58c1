/*
 * Adapts the UC engine's JS prompt result to IJsPromptResult, forwarding cancel and both confirm
 * forms to the wrapped object.
 */
package com.alipay.android.msp.ui.webview.uc;

import com.alipay.android.msp.ui.webview.web.IJsPromptResult;
import com.uc.webview.export.JsPromptResult;

/**
 * uc js prompt result
 */
public class UCJsPromptResult implements IJsPromptResult {
	/**
	 * May be null; each method then does nothing instead of throwing, so a prompt wrapped around a
	 * null result is answered silently.
	 */
	private JsPromptResult mJsPromptResult;
	
	public UCJsPromptResult(JsPromptResult jsPromptResult) {
		mJsPromptResult = jsPromptResult;
	}
	
	@Override
	public void cancel() {
		if (null != mJsPromptResult) {
			mJsPromptResult.cancel();
		}
	}

	@Override
	public void confirm() {
		if (null != mJsPromptResult) {
			mJsPromptResult.confirm();
		}
	}

	@Override
	public void confirm(String result) {
		if (null != mJsPromptResult) {
			mJsPromptResult.confirm(result);
		}
	}

}
