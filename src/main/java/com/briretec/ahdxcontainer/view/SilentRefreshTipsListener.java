/*
 * Shows tips when a silent refresh notification for this container's scene type arrives. The
 * notification's tipsInfo is converted to tips data and handed to the frame layout together with
 * the event's view, and notifications with an empty or different scene type are ignored.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.view.tips.AHTipsData;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.notification.NotificationListener;
import com.briretec.dinamicX.util.JsonUtils;
import com.briretec.dinamicX.util.DxLogger;

class SilentRefreshTipsListener implements NotificationListener{

    final AHDXCFrameLayout frameLayout;

    SilentRefreshTipsListener(AHDXCFrameLayout frameLayout) {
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


        AHTipsData tipsData = JsonUtils.toJavaObject(AHTipsData.class, jsonObject.getJSONObject("tipsInfo"));

        // Tips are handled only when both the converted object and its data are present. sceneType
        // is set to the container's own value, which at this point equals the notification's.
        if (tipsData != null && tipsData.data != null) {
            tipsData.sceneType = frameLayout.mSceneType;
            frameLayout.handleTips(simpleEvent.getView(), tipsData);
        }

    }
}
