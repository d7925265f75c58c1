/*
 * Shows and hides a native toast for the page's toast and hideToast actions, and notifies
 * JavaScript once the toast's display time has passed. handleEvent routes each action. toast picks
 * a Toast length and a matching callback delay from the requested duration, and showToast reuses
 * one Toast object across calls. A runnable posted to the UI thread after the delay sends
 * toastCallBack under the event's id. onRelease drops the Toast, and ipc$super lets the hook reach
 * the parent's onRelease.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * h5 toast 插件
 *
 */
public class H5ToastPlugin extends BaseH5Plugin {
	public static transient IpChange $ipChange;
    /**
     * Supplies the toast's context and receives the completion callback.
     */
    private IH5WebView mWebView;
    /* toast对象 */
    private Toast toast = null;

    public H5ToastPlugin(IH5WebView webView) {
        super();
        mWebView = webView;
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepare.(Lcom/alipay/android/msp/ui/webview/plugin/H5PluginFilter;)V", new Object[]{this, filter});
            return;
        }
        filter.addAction("toast");
        filter.addAction("hideToast");
    }

    @Override
    public boolean handleEvent(Context context, H5Event event) {
        IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch(
					"handleEvent.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z",
					new Object[] { this, context, event })).booleanValue();
		}
        // This plugin acts in handleEvent, so it runs only when no plugin intercepted, and it
        // returns true for both actions, which ends dispatch. event is not null-checked here
        // because dispatch already returns early for a null event.
        String action = event.action;
        if ("toast".equals(action)) {
            toast(event, mWebView);
        } else if ("hideToast".equals(action)) {
        	hideToast();
        }
        return true;
    }

    @Override
    public void onRelease() {
        IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onRelease.()V", new Object[]{this});
			return;
		}
        super.onRelease();
        // Dropping the reference makes the next showToast create a fresh Toast.
        toast = null;
    }

    /**
     * 显示Toast
     */
    private void toast(final H5Event event, final IH5WebView webView) {
        IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("toast.(Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;Lcom/alipay/android/msp/ui/webview/web/IH5WebView;)V", new Object[]{this, event, webView});
			return;
		}
        JSONObject params = event.param;
        // Without parameters or a web view nothing is shown, and JavaScript gets no callback.
        if (params == null || params.isEmpty() || webView == null) {
            return;
        }

        String content = H5Utils.getString(params, "content");
        H5Utils.getString(params, "type");
        int duration;
        int delay;
        // Durations up to 2000 map to the short length 0 with a 2000 ms callback delay. Larger
        // ones, for example 3000, use Toast.LENGTH_LONG with a 3500 ms delay.
        if (H5Utils.getInt(params, "duration") <= 2000) {
            duration = 0;
            delay = 2000;
        } else {
            duration = Toast.LENGTH_LONG;
            delay = 3500;
        }

        // The toast uses the web view's context, not the context passed to handleEvent.
        showToast(webView.getContext(), content, duration);
        // Toast结束后回调JS
        TaskHelper.runOnUIThread(new Runnable() {
        	public static transient IpChange $ipChange;
            @Override
            public void run() {
            	IpChange ipChange = $ipChange;
				if (ipChange != null) {
					ipChange.ipc$dispatch("run.()V", new Object[]{this});
					return;
				}
                JSONObject result = new JSONObject();
                result.put("toastCallBack", "true");
                webView.callJsBack(result, event.id);
            }
        }, delay);
    }

    /**
     * 显示Toast
     */
    private void showToast(Context context, String content, int duration) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("showToast.(Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, context, content, new Integer(duration)});
			return;
		}
        // 这里维持一个Toast对象，避免重复多次弹出Toast
        if (toast == null) {
            toast = Toast.makeText(context, content, duration);
        } else {
            // A reused toast keeps the context it was first created with; only its text and
            // duration change.
            toast.setText(content);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * 取消Toast显示
     */
    private void hideToast() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("hideToast.()V", new Object[]{this});
			return;
		}
        // Calling hideToast before any toast has been shown, or after onRelease, does nothing.
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Lets the hook call the parent's onRelease. The method string is matched by its hash code,
     * with a single known case, and any other name throws InstantReloadException naming this
     * class.
     */
    public static Object ipc$super(H5ToastPlugin plugin, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case 691263919:
                    plugin.super$onRelease();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/alipay/android/msp/ui/webview/plugin/H5ToastPlugin"));
            }
        } catch (Throwable undeclared$) {
            // Errors are rethrown through rethrow$ without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to the type parameter lets a checked Throwable escape a method that
     * declares none; the RuntimeException return type is never actually reached.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onRelease to ipc$super, because a static method cannot call super directly.
     */
    private void super$onRelease() {
        super.onRelease();
    }

}
