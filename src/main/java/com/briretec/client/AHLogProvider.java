/*
 * Adapts the ILogProvider logging interface to TaoLog. Each level (v, d, i, w, e) passes its tag
 * and message to the TaoLog call of the same level, and the e overload with a throwable passes
 * that along too. No filtering or formatting happens here. Each method first checks the static
 * $ipChange and, when it is set, sends its call to ipc$dispatch instead of logging.
 */
package com.briretec.client;

import com.briretec.client.config.provider.ILogProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

/**
 * Log Service 接入层适配
 */
public class AHLogProvider implements ILogProvider {
    /**
     * Null unless assigned elsewhere; instanceof is false on null, so by default every call goes
     * straight to TaoLog.
     */
    public static transient IpChange $ipChange;

    @Override
    public void v(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("v.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
        } else {
            TaoLog.Logv(tag, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
        } else {
            TaoLog.Logd(tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
        } else {
            TaoLog.Logi(tag, msg);
        }
    }

    @Override
    public void w(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("w.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
        } else {
            TaoLog.Logw(tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, msg});
        } else {
            TaoLog.Loge(tag, msg);
        }
    }

    /**
     * This is the error overload with a cause. The throwable is handed on unchanged together with
     * the tag and message.
     */
    @Override
    public void e(String tag, String msg, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{this, tag, msg, throwable});
        } else {
            TaoLog.Loge(tag, msg, throwable);
        }
    }
}
