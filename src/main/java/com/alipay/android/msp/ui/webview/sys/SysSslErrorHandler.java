/*
 * Adapts the platform SslErrorHandler to ISslErrorHandler so a proxy can proceed with or cancel a
 * load after an SSL error; when the $ipChange hook is set, it receives each call instead.
 */
package com.alipay.android.msp.ui.webview.sys;

import android.webkit.SslErrorHandler;

import com.alipay.android.msp.ui.webview.web.ISslErrorHandler;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p/>
 * 描述：Android 系统内核的处理 SSL 请求
 */
public class SysSslErrorHandler implements ISslErrorHandler {
    public static transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Used without a null check, so the handler passed to the constructor must not be null.
     */
    private SslErrorHandler mHandler;

    public SysSslErrorHandler(SslErrorHandler handler) {
        mHandler = handler;
    }

    @Override
    public void proceed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("proceed.()V", new Object[]{this});
        } else {
            mHandler.proceed();
        }
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        } else {
            mHandler.cancel();
        }
    }
}
