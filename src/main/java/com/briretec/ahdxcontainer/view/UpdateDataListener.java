/*
 * Applies an updateData object from a notification to this container's items, but only when the
 * notification's containerID matches the container's own.
 */
package com.briretec.ahdxcontainer.view;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.notification.NotificationListener;
import com.briretec.dinamicX.util.JsonUtils;

class UpdateDataListener implements NotificationListener{

    final AHDXCFrameLayout frameLayout;

    UpdateDataListener(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onNotification(@Nullable EventContext simpleEvent, JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        String eId = jsonObject.getString("containerID");
        // TextUtils.equals treats two nulls as equal, so a notification without a containerID
        // still matches when getContainerID() returns null.
        if (!TextUtils.equals(eId, frameLayout.getContainerID())) {
            return;
        }

        JSONObject updateData = JsonUtils.getJsonObject(jsonObject, "updateData");
        if(updateData == null){
            return;
        }
        frameLayout.updateItemDataByModuleInfo(updateData);

    }
}
