/*
 * Finishes WeChat binding once the token exchange in LoginAccountHandler returns, turning the
 * parsed WechatLoginItem into the reply for the waiting Flutter call.
 */
package com.taobao.alijk.dr.flutter;

import com.briretec.im.upload.uc.UcHttpClient;
import com.taobao.selvodor.dr.business.out.WechatLoginItem;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

class WechatLoginCallback implements UcHttpClient.SuccessCallback<WechatLoginItem> {

        final LoginAccountHandler owner;
        final MethodChannel.Result flutterResult;
        final Map resultMap;

        WechatLoginCallback(LoginAccountHandler owner, MethodChannel.Result flutterResult, Map resultMap) {
            this.owner = owner;
            this.flutterResult = flutterResult;
            this.resultMap = resultMap;
        }

        @Override
       public void onSuccess(WechatLoginItem wechatLoginItem) {
           // With no Result to answer there is nothing to do, so the method returns.
           if (flutterResult == null) {
               return;
           }

           // A missing item or a missing unionid counts as a failed bind. Otherwise the union id
           // is added to the handler's shared map, giving a reply such as
           // {"result":"success","unionId":"u1"}.
           if (wechatLoginItem == null || wechatLoginItem.unionid == null) {
               flutterResult.error("-1", "绑定失败", "");
               return;
           }
           resultMap.put("unionId", wechatLoginItem.unionid);
           flutterResult.success(resultMap);
        }

        @Override
        public void onError(int code, Exception e) {
            // Any error the client reports gives the same code and message as a missing unionid.
            flutterResult.error("-1", "绑定失败", "");
       }
    }
