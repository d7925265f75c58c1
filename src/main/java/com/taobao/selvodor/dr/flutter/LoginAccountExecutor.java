/*
 * Dispatches account-management requests from Flutter by the "requestType" argument. Two types
 * open a login scene page and answer at once, while binding and unbinding a Taobao account go
 * through the member SDK's UccService and answer from its callback. Every answer that is sent
 * carries the same map {"result": "success"}, and the outcome of bind or unbind reaches the user
 * only as a toast. A requestType that matches none of the four constants sends no answer on the
 * result.
 */
package com.taobao.selvodor.dr.flutter;

import android.util.Log;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.jsbridge.UccJsBridge;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.bridge.executor.IPluginExecutor;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.login4android.Login;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class LoginAccountExecutor implements IPluginExecutor {

    /**
     * These public mutable statics are compared to requestType with equals; changing one changes
     * which argument value selects each branch.
     */
    public static String ChangeAccountMobile = "changeAccountMobile";
    public static String UnbindTaobaoAccount = "unBindTaobaoAccount";
    public static String BindTaobaoAccount = "bindTaobaoAccount";
    public static String UnregisterAccount = "unRegisterAccount";

    @Override
    public MethodChannel.Result execute(MethodCall methodCall, MethodChannel.Result result) {
        Map<String, Object> paraMap = (Map<String, Object>) methodCall.arguments();
        // Because each constant is the receiver of equals, a null requestType matches no branch
        // instead of throwing.
        String requestType = (String) paraMap.get("requestType");
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("result", "success");
        Log.d("PluginExecutor", "LoginAccount requestType: " + requestType);
        if (ChangeAccountMobile.equals(requestType)) {
            // The page is launched from the application context and the reply is sent right away,
            // without waiting for the page to finish.
            Login.navByScene(GlobalConfig.getApplication(), "changeMobile", 54);
            result.success(resultMap);
        } else if (UnregisterAccount.equals(requestType)) {
            Login.navByScene(GlobalConfig.getApplication(), "h5CancelSiteAccount", 54);
            result.success(resultMap);
        } else if (BindTaobaoAccount.equals(requestType)) {
            // Both callbacks share this map, so every bind reply carries the same payload.
            final Map<String, String> finalResultMap = resultMap;
            UccCallback uccCallback = new UccCallback() {
                @Override
                public void onSuccess(String var1, Map var2) {
                    Log.d("PLUGIN_TAG", "UccCallback BindTaobaoAccount onSuccess：" + var1);
                    MessageUtils.showToast("绑定淘宝账号成功");
                    result.success(finalResultMap);
                }

                @Override
                public void onFail(String var1, int var2, String var3) {
                    Log.d("PLUGIN_TAG", "UccCallback BindTaobaoAccount var1：" + var1 + ", var2: " + var2 + ", var3: " + var3);
                    MessageUtils.showToast("绑定淘宝账号失败");
                    // Failure also completes the call with the success map, so Flutter gets the
                    // same reply either way; only the toast text and the log differ.
                    result.success(finalResultMap);
                }
            };

            // The JS bridge's data provider is set before bind, and bind receives the current
            // Flutter activity.
            UccJsBridge.getInstance().setUccDataProvider();
            AliMemberSDK.getService(UccService.class).bind(FlutterBoost.instance().currentActivity(), "taobao", uccCallback);
        } else if (UnbindTaobaoAccount.equals(requestType)) {
            final Map<String, String> finalResultMap = resultMap;
            UccCallback uccCallback = new UccCallback() {
                @Override
                public void onSuccess(String var1, Map var2) {
                    Log.d("PLUGIN_TAG", "UccCallback UnbindTaobaoAccount onSuccess：" + var1);
                    MessageUtils.showToast("解绑淘宝账号成功");
                    result.success(finalResultMap);
                }

                @Override
                public void onFail(String var1, int var2, String var3) {
                    Log.d("PLUGIN_TAG", "UccCallback UnbindTaobaoAccount var1：" + var1 + ", var2: " + var2 + ", var3: " + var3);
                    MessageUtils.showToast("解绑淘宝账号失败");
                    result.success(finalResultMap);
                }
            };
            // Unbind gets no data-provider setup and no activity, only the site name and callback.
            AliMemberSDK.getService(UccService.class).unbind("taobao", uccCallback);
        }
        return result;
    }
}
