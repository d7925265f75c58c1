/*
 * Marks the frame layout for a refresh on becoming visible again, in response to a notification
 * for this container's scene type.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.DxLogger;

class VisibleAgainListener implements LegacyNotificationListener{

    final AHDXCFrameLayout frameLayout;

    VisibleAgainListener(AHDXCFrameLayout frameLayout) {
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

        DxLogger.info("AHDXCFrameLayout", "visibleAgainRefreshNotificationListener, sceneType:" + sceneType);
        // Nothing is refreshed here; the listener only sets visibleAgainRefreshFlag.
        frameLayout.visibleAgainRefreshFlag = true;
    }
}
