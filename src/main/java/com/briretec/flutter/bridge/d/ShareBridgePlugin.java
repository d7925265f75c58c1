/*
 * WindVane bridge plugin that handles only the "share" action. It reads the share fields from the
 * JSON params, opens the Flutter shareDialogPage through AHRouter with them, and reports success
 * or failure to the JavaScript callback.
 */
package com.briretec.flutter.bridge.d;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;

import java.util.HashMap;
import java.util.Map;

public class ShareBridgePlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        try {
            if ("share".equals(action)) {
                Map<String, String> dialogParams = new HashMap<>();
                // Missing keys give null values: {"title":"A"} maps title to "A" and the other
                // five fields to null. Params that are not JSON throw and end in the error
                // callback.
                JSONObject jsonObject = JSON.parseObject(params);
                dialogParams.put("title", jsonObject.getString("title"));
                dialogParams.put("content", jsonObject.getString("content"));
                dialogParams.put("shareUrl", jsonObject.getString("shareUrl"));
                dialogParams.put("imageUrl", jsonObject.getString("imageUrl"));
                dialogParams.put("isPoster", jsonObject.getString("isPoster"));
                dialogParams.put("posterUrl", jsonObject.getString("posterUrl"));
                dialogParams.put("opaque", "0"); //透明背景
                dialogParams.put("flutter_page_name_extra", "shareDialogPage"); //打开dialog
                String dialogUrl = "akdoctor://page.akdoctor/flutter/shareDialogPage";

                AHRouter.open(GlobalConfig.getApplication(), dialogUrl, dialogParams);

                callbackContext.success();

                return true;
            }
        } catch (Exception e) {
            callbackContext.error("ShareBridge exception: " + e.getMessage());
        }

        // Reached for any action other than "share" and after an exception. Unknown actions get no
        // callback at all.
        return false;
    }
}
