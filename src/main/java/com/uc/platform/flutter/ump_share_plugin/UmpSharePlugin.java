/*
 * Share plugin on the "ump_share_plugin" channel. registerWith creates the channel and installs
 * this handler. Plain calls go to handleMethodCall, where only isSupport is answered: it checks
 * whether the target app is installed. Calls with a callback go to handleCallWithCallback, which
 * maps each share method name to a ThirdpartyPlatform and converts the argument map with
 * ShareContentFactory. share then either rejects null content at once or hands a
 * ShareResultCallback to ShareSDK, which later sends the result map.
 */
package com.uc.platform.flutter.ump_share_plugin;

import android.util.Log;

import androidx.annotation.NonNull;

import com.uc.platform.flutter.base.BaseMethodCallHandler;
import com.uc.platform.flutter.base.BaseMethodCallHandler.ResponseCallback;
import com.uc.share.sdk.ShareSDK;
import com.uc.share.sdk.share.ShareContent;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.alipay.AlipayUtils;
import com.uc.thirdparty.social.sdk.dd.DDShareUtils;
import com.uc.thirdparty.social.sdk.qq.QQUtils;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class UmpSharePlugin extends BaseMethodCallHandler {
    /**
     * Static, so each registerWith call replaces the previously stored channel.
     */
    private static MethodChannel channel;

    public UmpSharePlugin(MethodChannel methodChannel) {
        super(methodChannel);
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.f(), "ump_share_plugin");
        UmpSharePlugin umpSharePlugin = new UmpSharePlugin(channel);
        channel.setMethodCallHandler(umpSharePlugin);
    }
    @Override
    public void handleMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.d("UmpSharePlugin", "onInvokeMethod:" + call.method);
        if ("isSupport".equals(call.method)) {
            // call.arguments is cast to Map, so isSupport expects a map argument.
            Map map = (Map) call.arguments;
            result.success(isSupported(map));
        }  else {
            result.notImplemented();
        }
    }

    @Override
    public void handleCallWithCallback(@NonNull MethodCall methodCall, Map map, @NonNull ResponseCallback callback) {
        Log.d("UmpSharePlugin", "onInvokeMethodWithCallback:" + methodCall.method);
        if ("shareToWechat".equals(methodCall.method)) {
            ShareContent shareContent = MethodConstDef.ShareContentFactory.toShareContent(map);
            share(ThirdpartyPlatform.WECHAT, shareContent, callback);
        } else if ("shareToQQ".equals(methodCall.method)) {
            ShareContent shareContent = MethodConstDef.ShareContentFactory.toShareContent(map);
            share(ThirdpartyPlatform.QQ, shareContent, callback);
        } else if ("shareToDTalk".equals(methodCall.method)) {
            ShareContent shareContent = MethodConstDef.ShareContentFactory.toShareContent(map);
            share(ThirdpartyPlatform.DD, shareContent, callback);
        } else if ("shareToAliPay".equals(methodCall.method)) {
            ShareContent shareContent = MethodConstDef.ShareContentFactory.toShareContent(map);
            share(ThirdpartyPlatform.ALIPAY, shareContent, callback);
         } else {
            // Unknown methods still reply through the callback with result false and a message,
            // instead of a not-implemented answer.
            Map resultMap = new HashMap(4);
            resultMap.put("result", false);
            resultMap.put("message", "method not implemented: " + methodCall.method);
            callback.sendResult(resultMap);
        }
    }

    /**
     * Reads "type" through toString and parseInt, so both 3 and "3" work, while non-numeric text
     * throws. Type 3 checks WechatUtils, 4 checks QQUtils, 7 checks AlipayUtils and 8 checks
     * DDShareUtils.isDDInstalled. Any other number returns true, and a missing type returns false.
     */
    private boolean isSupported(Map shareModel) {
        boolean result = true;
        if (shareModel.containsKey("type")) {
            final int switcher = Integer.parseInt(shareModel.get("type").toString());
            if (switcher == 3) {
                result = WechatUtils.isWechatInstalled();
            } else if (switcher == 4) {
                result = QQUtils.isQQInstalled();
            } else if (switcher == 7) {
                result = AlipayUtils.isAlipayInstalled();
            } else if (switcher == 8) {
                result = DDShareUtils.isDDInstalled();
            }
        } else {
            result =  false;
        }
        return result;
    }

    private void share(ThirdpartyPlatform platform, ShareContent shareContent, ResponseCallback callback) {
        Map result = new HashMap(8);
        // Invalid content replies immediately, so the caller always gets exactly one answer even
        // when the SDK is never called.
        if (shareContent == null) {
            result.put("result", false);
            result.put("message", "The shareContent is null.");
            callback.sendResult(result);
            return;
        }
        // The same result map is passed to the callback, which fills it in and sends it when the
        // SDK reports the outcome.
        ShareSDK.shareToThirdPlatform(platform, shareContent, new ShareResultCallback(this, result, callback));
    }
}
