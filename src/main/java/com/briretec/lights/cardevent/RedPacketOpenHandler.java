/*
 * Handles a tap on a red packet card. Repeated taps are throttled, the card data is read from the
 * event arguments and the click is tracked. The parameter objects are then built and stored on the
 * adapter, and RedPacketDialogs takes over the opening flow.
 */
package com.briretec.lights.cardevent;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.imuikit.util.RedPacketDialogs;

/**
 * 开启红包
 */
class RedPacketOpenHandler implements LegacyEventHandler {

    final LightsCustomMgr adapter;
    RedPacketOpenHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }
    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {
        // 500ms 内的重复点击忽略
        if (System.currentTimeMillis() - adapter.lastRequestTime < 500) {
            return;
        }
        // The time is recorded before the argument check, so a malformed event also starts a new
        // 500 ms window. The time lives in adapter.lastRequestTime, so every handler on the same
        // adapter shares it. With taps at 1000 and 1300 ms, the second is dropped without updating
        // the time, so a tap at 1600 ms passes.
        adapter.lastRequestTime = System.currentTimeMillis();

        // Arguments in order are: the message id, the packet id, two JSON objects used for the
        // parameters (the second also holds redPacketTypeCode), and a status object that may hold
        // isCurrentUserDirection.
        if (objects == null || objects.length < 5) {
            return;
        }
        String messageId = !TextUtils.isEmpty((String) objects[0]) ? (String) objects[0] : "";
        String packetId = (String) objects[1];
        boolean isCurrentUserDirectionRed = false;
        JSONObject secondObject = (JSONObject) objects[4];
        if (secondObject != null && secondObject.containsKey("isCurrentUserDirection")) {
            isCurrentUserDirectionRed = secondObject.getBoolean("isCurrentUserDirection");
        }

        String direction = ((JSONObject) objects[3]).getString("redPacketTypeCode");
        // The status text comes from the same adapter method that ObjectValueEvaluator uses.
        String status = adapter.getRedPacketStatusText(secondObject);

        adapter.trackRedPacketClick(messageId, status, direction, isCurrentUserDirectionRed);

        // The built parameters are stored on the adapter as pendingExtras and pendingJson before
        // they are passed to the dialog, and they remain there after this call.
        adapter.pendingExtras = adapter.buildRedPacketParams((JSONObject) objects[2], (JSONObject) objects[3]);
        adapter.pendingJson = adapter.buildRedPacketDetailParams((JSONObject) objects[2], (JSONObject) objects[3]);
        RedPacketDialogs.handleRedPacketClick(adapter.imContext.getContext(), packetId, direction, isCurrentUserDirectionRed,
                adapter.buildClusterParams(messageId), adapter.pendingExtras, adapter.pendingJson,
                new EmptyRedPacketCallback(this));
    }
}
