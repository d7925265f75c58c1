/*
 * Acts as a WindVane plugin that sends each JavaScript call to the JsApiItem stored under the
 * action name in SecurityManagerJsBridge's shared map. As the host helper, its registration
 * registers only this plugin class with WindVane under TAG and does not read the map passed in.
 * Because execute looks the action up on every call, APIs added after registration can still be
 * reached.
 */
package com.ali.money.shield.mssdk.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.ali.money.shield.mssdk.util.Constants;
import com.ali.money.shield.mssdk.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SecurityManagerWVJsBridge extends WVApiPlugin implements IHostJsBridgeHelper {

    public static final String TAG = "SecurityManagerWVBridge";

    private static Context sJsContext;

    public static void init(Context context) {
        sJsContext = context;
    }

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        try {
            // The lookup runs on the calling thread, but a missing item is reported from the
            // worker thread below.
            final JsApiItem item = SecurityManagerJsBridge.sJSApiList.get(action);
            // Each call gets a new thread so a slow process implementation does not block the
            // caller; execute returns true at once, and the result arrives later through the
            // callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (item == null) {
                            callback.error("do not find api : " + action);
                        } else {
                            WVResult result = new WVResult();
                            String responseStr = item.process(params);
                            if (responseStr != null) {
                                // A null response gives a success with empty data; a response that
                                // is not a JSON object throws here and ends in the bare error
                                // callback.
                                result.setData(new JSONObject(responseStr));
                            }
                            callback.success(result);
                        }
                    } catch (Exception e) {
                        callback.error();
                    }
                }
            }).start();
        } catch (Exception e) {
            callback.error("error execute api for " + action + " : " + e.getMessage());
        }
        return true;
    }

    @Override
    public void initialize(Context context, IWVWebView iWVWebView) {
        super.initialize(context, iWVWebView);
    }

    @Override
    public boolean registerJsApi2Host(HashMap<String, JsApiItem> jsApiList) {
        try {
            WVPluginManager.registerPlugin(TAG, SecurityManagerWVJsBridge.class);
            return true;
        } catch (Throwable t) {
            LogUtil.debug(Constants.TAG, "Windvane registerPlugin failed.");
            return false;
        }
    }
}
