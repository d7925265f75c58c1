/*
 * Adapts the platform JsPromptResult to IJsPromptResult so prompt handling can answer a JavaScript
 * prompt without touching android.webkit types. Each method first checks the static $ipChange
 * hook. When the hook is set, it gets the call as a signature string and an argument array that
 * starts with this. Otherwise the call goes to the wrapped result.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.JsPromptResult;

import com.alipay.android.msp.ui.webview.web.IJsPromptResult;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p/>
 * 描述：系统 JsPromptResult 的包装
 */
public class SysJsPromptResult implements IJsPromptResult {
    public static transient /* synthetic */ IpChange $ipChange = null;
    /**
     * May be null, in which case cancel and both confirm calls do nothing.
     */
    private JsPromptResult mJsPromptResult;

    public SysJsPromptResult(JsPromptResult jsPromptResult) {
        mJsPromptResult = jsPromptResult;
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        } else if (mJsPromptResult != null) {
            mJsPromptResult.cancel();
        }
    }

    @Override
    public void confirm() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("confirm.()V", new Object[]{this});
        } else if (mJsPromptResult != null) {
            mJsPromptResult.confirm();
        }
    }

    @Override
    public void confirm(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("confirm.(Ljava/lang/String;)V", new Object[]{this, value});
        } else if (mJsPromptResult != null) {
            mJsPromptResult.confirm(value);
        }
    }
}
