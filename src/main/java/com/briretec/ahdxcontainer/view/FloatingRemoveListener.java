/*
 * Listens for notifications asking to remove a floating view and forwards the data ID to the frame
 * layout when the notification targets this container's scene type.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.DxLogger;

class FloatingRemoveListener implements LegacyNotificationListener{

    final AHDXCFrameLayout frameLayout;

    FloatingRemoveListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotification(JSONObject params) {
        if(params == null){
            return;
        }

        String dataId = params.getString("dataId");
        String sceneType = params.getString("sceneType");


        // Both dataId and sceneType must be non-empty; if either is missing, the notification is
        // dropped without any logging.
        if (!TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(sceneType)) {
            if (!sceneType.equals(frameLayout.mSceneType)) {
                //非本模块的notification，什么也不做
                return;
            }


            DxLogger.info("AHDXCFrameLayout", "floatingViewnotificationListener, sceneType:" + sceneType);
            frameLayout.removeFloatingView(dataId);
        }
    }
}
