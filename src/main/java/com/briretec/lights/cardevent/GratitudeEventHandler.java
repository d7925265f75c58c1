/*
 * Handles a thanks click on a message card. The UI state is updated first through an EventBus
 * event, and then the thanks request goes to the business layer.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.imuikit.event.ConvInfoIndexed;
import com.briretec.lights.business.in.RequestGrateBody;

import de.greenrobot.event.EventBus;

/**
 * 感谢点击
 */
class GratitudeEventHandler implements LegacyEventHandler {
    final LightsCustomMgr adapter;
    GratitudeEventHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {
        // Requires exactly three arguments: the message id as a String, the current state as a
        // Boolean and the current count as a String.
        if (objects == null || objects.length != 3 || !(objects[0] instanceof String)
                || !(objects[1] instanceof Boolean) || !(objects[2] instanceof String)) {
            return;
        }
        String msgId = objects[0].toString();
        boolean isOperate = (boolean) objects [1];
        String count = objects[2].toString();
        int number = Integer.parseInt(count);
        // The posted count moves one step opposite to the current state. isOperate true with count
        // "5" posts state false and count 4; false with "5" posts true and 6.
        int excepted = isOperate ? number - 1 : number + 1;
        ConvInfoIndexed holder = new ConvInfoIndexed(adapter.imContext, msgId,
                !isOperate, excepted);
        EventBus.getDefault().post(holder);

        String conversationId = adapter.imContext.getConversationInfo().conversationId.cid;
        String conversationType = String.valueOf(adapter.imContext.getConversationInfo().conversationType);

        RequestGrateBody body = new RequestGrateBody(conversationId, conversationType, msgId);
        // The request is sent after the local update event, with isOperate and null as the last
        // argument.
        adapter.getBusiness().submitGrate(body, isOperate, null);
    }
}
