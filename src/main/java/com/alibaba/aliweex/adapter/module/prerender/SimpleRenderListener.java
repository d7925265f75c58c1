/*
 * Implements every Weex render callback as a do-nothing method, so a subclass can override just
 * the events it cares about. Each method only forwards to the static hook when it is set, boxing
 * the width and height for the render and refresh callbacks.
 */
package com.alibaba.aliweex.adapter.module.prerender;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

public class SimpleRenderListener implements IWXRenderListener {
    /**
     * When this is null, all four callbacks return at once without effect.
     */
    public static transient IpChange $ipChange;

    public void onViewCreated(WXSDKInstance instance, View view) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, instance, view};
            ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/WXSDKInstance;Landroid/view/View;)V", objArr);
        }
    }

    /**
     * Width and height are boxed into Integer objects because the dispatch takes an Object array.
     */
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, instance, new Integer(width), new Integer(height)};
            ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/WXSDKInstance;II)V", objArr);
        }
    }

    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, instance, new Integer(width), new Integer(height)};
            ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/WXSDKInstance;II)V", objArr);
        }
    }

    /**
     * Errors reported here are dropped unless a subclass overrides this, since the body does
     * nothing without the hook.
     */
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this, instance, errCode, msg};
            ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/WXSDKInstance;Ljava/lang/String;Ljava/lang/String;)V", objArr);
        }
    }
}
