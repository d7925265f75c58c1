/*
 * Handles the collect action on a question message. It builds a flag holder and a collection
 * request from the event arguments and hands both to the business layer's submitCollection.
 */
package com.briretec.lights.cardevent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.LegacyEventHandler;
import com.briretec.imuikit.event.ConvInfoFlagHolder;
import com.briretec.lights.business.in.RequestCollectionBody;

/**
 * 收藏处理
 */
class QuestionCollectionHandler implements LegacyEventHandler {

    final LightsCustomMgr adapter;

    QuestionCollectionHandler(LightsCustomMgr adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleEvent(@NonNull String s, @Nullable Object[] objects, @Nullable View view) {
        // Exactly two String arguments are needed: the message id and a flag where only "1" counts
        // as collected, so ["m1","0"] or ["m1","true"] both give false.
        if (objects == null || objects.length != 2 || !(objects[0] instanceof String)
                || !(objects[1] instanceof String)) {
            return;
        }
        String messageId = objects[0].toString();
        boolean isCollected = objects[1].toString().equals("1");
        ConvInfoFlagHolder holder = new ConvInfoFlagHolder(adapter.imContext, messageId, isCollected);
        // The item type sent is always "question".
        RequestCollectionBody body = new RequestCollectionBody(messageId, "question");
        adapter.getBusiness().submitCollection(body, isCollected, holder);
    }
}
