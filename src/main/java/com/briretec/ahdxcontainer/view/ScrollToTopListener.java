/*
 * Scrolls the container's list back to the top when a notification carrying this container's scene
 * type arrives.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.DxLogger;

class ScrollToTopListener implements LegacyNotificationListener{

    final AHDXCFrameLayout frameLayout;

    ScrollToTopListener(AHDXCFrameLayout frameLayout) {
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

        DxLogger.info("AHDXCFrameLayout", "containerUpToTopNotificationListener, sceneType:" + sceneType);

        // recyclerView may be null, in which case the notification is still logged but has no
        // effect; scrollToPosition jumps to the top without animation.
        if (frameLayout.recyclerView != null) {
            frameLayout.recyclerView.scrollToPosition(0);
        }
    }
}
