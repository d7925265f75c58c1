/*
 * Refreshes a single item when a notification names its data ID together with this container's
 * scene type; all other notifications are ignored.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.util.DxLogger;

class RefreshByDataIdListener implements LegacyNotificationListener{

    final AHDXCFrameLayout frameLayout;

    RefreshByDataIdListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotification(JSONObject params) {

        if(params == null){
            return;
        }

        // Any exception from reading params or from notifyItemChangeByDataId is caught and logged
        // here, so it does not propagate to the code that sent the notification.
        try {

            String dataId = params.getString("dataId");
            String sceneType = params.getString("sceneType");


            // Both dataId and sceneType must be non-empty before the scene type is compared.
            if (!TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(sceneType)) {
                if (!sceneType.equals(frameLayout.mSceneType)) {
                    //非本模块的notification，什么也不做
                    return;
                }

                DxLogger.info("AHDXCFrameLayout", "dxContainerCardPRefresh, sceneType:" + sceneType);
                frameLayout.notifyItemChangeByDataId(dataId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DxLogger.error("AHDXCFrameLayout", "dxContainerCardPRefresh error:" + e.getMessage());

        }
    }
}
