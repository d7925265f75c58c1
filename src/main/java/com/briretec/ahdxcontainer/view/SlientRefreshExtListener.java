/*
 * Handles an extended silent refresh notification for this container's scene type. It stores the
 * clear mode and the notification's string values on the frame layout as extra request parameters,
 * then passes the same notification on to the frame layout's silent refresh listener.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.DxLogger;

import java.util.HashMap;
import java.util.Map;

class SlientRefreshExtListener implements LegacyNotificationListener{

    final AHDXCFrameLayout frameLayout;

    SlientRefreshExtListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotification(JSONObject params) {


        if (params == null) {
            return;
        }
        String sceneType = params.getString("sceneType");
        if (TextUtils.isEmpty(sceneType)) {
            //sceneType为空 什么也不做
            return;

        } else if (!sceneType.equals(frameLayout.mSceneType)) {
            //非本模块的notification，什么也不做
            return;
        }

        // Assigned on every matching notification, so a notification without extClearMode resets
        // the mode to null.
        frameLayout.mSlientRefreshRequestExtClearMode = params.getString("extClearMode");

        // string entries other than sceneType are kept as extra request parameters
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The map is created on first use, non-string values are skipped, and put overwrites
            // earlier values under the same key. For example, {sceneType:"home",
            // extClearMode:"all", tab:"2", size:3} stores extClearMode→"all" and tab→"2".
            if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() instanceof String && !"sceneType".equals(entry.getKey())) {
                if (frameLayout.mSlientRefreshRequestExt == null) {
                    frameLayout.mSlientRefreshRequestExt = new HashMap<>();
                }
                frameLayout.mSlientRefreshRequestExt.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        DxLogger.info("AHDXCFrameLayout", "containerSlientRefreshNotificationListener, sceneType:" + sceneType);
        // Forwarding happens only after the map is filled, so the refresh that follows sees the
        // new parameters.
        frameLayout.dxSlientRefreshContainerNotificationListener.onNotification(params);
    }
}
