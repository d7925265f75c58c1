/*
 * Handles the "rpc" bridge action by running the request off the calling thread. intercept claims
 * the event and queues an RpcRequest through TaskHelper. The request first tries automatic login.
 * Only when login reports code "1000" does it pass the operation type and normalized request data
 * to the MSP engine's executeRpc, then send the returned JSON back to the page through the web
 * view under the event's id.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.webview.auth.AliAutoLoginManager;
import com.alipay.android.msp.ui.webview.auth.AutoLoginCallback;
import com.alipay.android.msp.ui.webview.auth.AutoLoginResult;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;
import com.android.alibaba.ip.runtime.IpChange;

public class H5RpcPlugin extends BaseH5Plugin {
	public static transient IpChange $ipChange;
    /**
     * Receives the JavaScript callback carrying the RPC result; it is set once in the constructor.
     */
    private IH5WebView mWebView;

    public H5RpcPlugin(IH5WebView webView) {
        super();
        mWebView = webView;
    }

    @Override
    public boolean intercept(Context context, H5Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("intercept.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, event})).booleanValue();
        }
        if (context == null || event == null)
            return false;

        String action = event.action;
        if ("rpc".equals(action)) {
            //异步执行rpc请求
            TaskHelper.execute(new RpcRequest(context, event));
        }
        // Returns true whenever context and event are present, which ends dispatch for this action
        // before any handleEvent pass; with a null argument it returns false, so other plugins may
        // still try.
        return true;
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepare.(Lcom/alipay/android/msp/ui/webview/plugin/H5PluginFilter;)V", new Object[]{this, filter});
            return;
        }
        // Registers only "rpc", so the manager offers this plugin no other action.
        filter.addAction("rpc");
    }

    /**
     * rpc异步请求操作
     */
    public class RpcRequest implements Runnable {
    	public static transient IpChange $ipChange;
        /**
         * The context and event are captured when the request is queued and are used later, on the
         * worker thread and inside the login callback.
         */
        private Context context;
        private H5Event event;

        public RpcRequest(Context context, H5Event event) {
            this.context = context;
            this.event = event;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            //rpc请求参数
            JSONObject param = event.param;
            // If the event has no param, the request does nothing and no callback reaches the
            // page.
            if (param != null) {
                //尝试自动登陆
                AliAutoLoginManager.inst().autoLoginAlipay(context, true, new AutoLoginCallback() {
                	public static transient IpChange $ipChange;
                    @Override
                    public void onAutoLogin(AutoLoginResult result) {
                        IpChange ipChange = $ipChange;
        				if (ipChange != null) {
        					ipChange.ipc$dispatch("onAutoLogin.(Lcom/alipay/android/msp/ui/webview/auth/AutoLoginResult;)V", new Object[]{this, result});
        					return;
        				}
                        // op falls back to an empty string when operationType is missing.
                        String op = H5Utils.getString(param, "operationType", "");
                        // A null result, or any code other than "1000", skips the RPC and sends no
                        // reply to JavaScript.
                        if (result != null && TextUtils.equals(result.resultCode, "1000")) {
                            JSONObject mResult = PhoneCashierMspEngine.getMspUtils().executeRpc(false, op, getData(param), -1, null);
                            // event.id matches the reply to the page's original call.
                            mWebView.callJsBack(mResult, event.id);
                        }
                        // 失败时不执行本次rpc请求
                    }
                });
            }
        }

        /**
         * 获取json参数requestData
         */
        private String getData(JSONObject argsObj) {
            IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (String) ipChange.ipc$dispatch(
						"getData.(Lcom/alibaba/fastjson/JSONObject;)Ljava/lang/String;", new Object[] { this, argsObj });
			}
            // Normalizes requestData into a JSON array string. An array is serialized as it is, an
            // object {"a":1} becomes [{"a":1}], and a string such as abc becomes ["abc"].
            Object param = argsObj.get("requestData");
            if (param instanceof JSONArray) {
                return param.toString();
            } else if (param instanceof JSONObject) {
                return "[" + ((JSONObject)param).toJSONString() + "]";
            } else if (param instanceof String) {
                String data;
                data = (String)param;
                // A string that already begins with "[" is taken as an array and returned
                // unchanged; any other string is wrapped as a single element.
                if (!data.startsWith("[")) {
                    JSONArray array = new JSONArray();
                    array.add(param);
                    data = array.toJSONString();
                }
                return data;
            }

            // Other types, such as numbers, fall back to fastjson's toString-based conversion, and
            // a missing key gives null.
            return argsObj.getString("requestData");
        }
    }

    @Override
    public void onRelease() {
    	// Nothing is held to release; only the hook is forwarded.
    	IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onRelease.()V", new Object[] { this });
		}
    }
}
