package com.alipay.android.msp.ui.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 唤起外部Activity插件
 *
 */
public class H5SchemePlugin extends BaseH5Plugin {
	public static transient IpChange $ipChange;

    public H5SchemePlugin() {
        super();
    }

    @Override
    public boolean intercept(Context context, H5Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("intercept.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, event})).booleanValue();
        }
        if (context == null || event == null)
            return false;

        // The three action names match those registered in onPrepare; for any other action the
        // method still returns true.
        String action = event.action;
        if ("startScheme".equals(action) ||
            "pushWindow".equals(action) ||
            "startApp".equals(action)) {
            //获取外部应用的scheme
            String url = H5Utils.getString(event.param, "url");
            // A missing or empty url returns false, so the manager offers the event to the next
            // plugin.
            if (TextUtils.isEmpty(url))
                return false;

            //跳转scheme地址
            boolean b = H5Utils.gotoScheme(context, url);
            if (b) {
                if (url.startsWith("taobao://")) {
                    if (context instanceof Activity) {
                        exitCurrentPage(context);
                    }
                }
            }
        }

        // true is returned even when gotoScheme fails, which ends dispatch for this event.
        return true;
    }

    /**
     * 退出当前MSP页面
     */
    private void exitCurrentPage(Context context) {
        IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("exitCurrentPage.(Landroid/content/Context;)V", new Object[] { this, context });
			return;
		}
        // Nothing happens if no MspContext is found for the biz id derived from the context.
        int bizId = H5Utils.getBizIdByContext(context);
        MspContext mspContext = MspContextManager.getInstance().getMspContextByBizId(bizId);
        if (mspContext != null) {
            mspContext.exit(500);
        }
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepare.(Lcom/alipay/android/msp/ui/webview/plugin/H5PluginFilter;)V", new Object[]{this, filter});
            return;
        }
        filter.addAction("startApp");
        filter.addAction("startScheme");
        filter.addAction("pushWindow");
    }

    @Override
    public void onRelease() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onRelease.()V", new Object[] { this });
		}
    }

}
