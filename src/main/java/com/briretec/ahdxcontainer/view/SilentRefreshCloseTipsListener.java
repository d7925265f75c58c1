/*
 * Closes the container's tips when a silent refresh notification for this container's scene type
 * arrives. It uses the tips description carried in the notification's tipsInfo object, and
 * notifications with an empty or different scene type are ignored.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.tips.AHTipsData;
import com.briretec.ahdxcontainer.view.tips.AHTipsUtil;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.notification.NotificationListener;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.DxLogger;

class SilentRefreshCloseTipsListener implements NotificationListener{

    final AHDXCFrameLayout frameLayout;

    SilentRefreshCloseTipsListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotification(@NonNull EventContext simpleEvent, JSONObject jsonObject) {

        if (jsonObject == null) {
            return;
        }
        String sceneType = jsonObject.getString("sceneType");
        if (TextUtils.isEmpty(sceneType)) {
            //sceneType为空 什么也不做
            return;

        } else if (!sceneType.equals(frameLayout.mSceneType)) {
            //非本模块的notification，什么也不做
            return;
        }

        DxLogger.info("AHDXCFrameLayout", "containerSlientRefreshNotificationListener, sceneType:" + sceneType);

        // The notification's tipsInfo object is converted to AHTipsData and passed to closeTips
        // along with the container's current tips.
        AHTipsData tipsData = JsonUtils.toJavaObject(AHTipsData.class, jsonObject.getJSONObject("tipsInfo"));
        AHTipsUtil.closeTips(frameLayout.getContainerTips(), tipsData);
    }
}
