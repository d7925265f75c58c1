/*
 * Receives the outcome of the account bind that LoginAccountHandler starts through UccService,
 * then answers the Flutter call that is still open. Both outcomes log, show a toast and reply with
 * the map the handler built, so the Dart side receives {"result":"success"} either way. Only the
 * toast text and the log tell the two outcomes apart.
 */
package com.taobao.alijk.dr.flutter;

import android.util.Log;

import com.ali.user.open.ucc.UccCallback;
import com.taobao.selvodor.utils.DialogHelper;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

class BindTaobaoCallback implements UccCallback {

        final LoginAccountHandler owner;
        final MethodChannel.Result flutterResult;
        final Map resultMap;

        BindTaobaoCallback(LoginAccountHandler owner, MethodChannel.Result flutterResult, Map resultMap) {
            this.owner = owner;
            this.flutterResult = flutterResult;
            this.resultMap = resultMap;
        }


        @Override
        public void onSuccess(String info, Map data) {
            Log.d("PLUGIN_TAG","UccCallback BindTaobaoAccount onSuccess：" +info);
            DialogHelper.showToastOrNetworkError("绑定淘宝账号成功");
            flutterResult.success(resultMap);
        }

        @Override
        public void onFail(String info, int code, String message) {
            Log.d("PLUGIN_TAG","UccCallback BindTaobaoAccount var1：" +info+ ", var2: "+code+ ", var3: "+message);
            DialogHelper.showToastOrNetworkError("绑定淘宝账号失败");
            // Failure also replies through success, so a Dart caller cannot branch on whether the
            // bind worked. Each Result may be answered only once.
            flutterResult.success(resultMap);
        }
    }
