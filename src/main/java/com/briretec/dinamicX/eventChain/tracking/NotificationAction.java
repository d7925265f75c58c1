/*
 * Atom event that posts a named notification with params.content to both LegacyNotificationCenter
 * and NotificationCenter, the second with the event context, then continues with next.
 */
package com.briretec.dinamicX.eventChain.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.AHAtomEventEntity;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.eventChain.action.ResultCallback;
import com.briretec.dinamicX.notification.LegacyNotificationCenter;
import com.briretec.dinamicX.notification.NotificationCenter;

/**
 * 通知
 */
public class NotificationAction implements AtomEventAction {

    @Override
    public void execute(@NonNull EventContext event, @NonNull AHAtomEventEntity entity, @Nullable JSONObject preResult, @NonNull ResultCallback callback) {
        if (entity.params != null) {
            // The name is read into operation; name and content can be null when their keys are
            // absent, and are passed on as they are.
            String operation = entity.params.getString("name");
            JSONObject content = entity.params.getJSONObject("content");
            // 发送通知
            LegacyNotificationCenter.postNotification(operation, content);
            NotificationCenter.postNotification(event, operation, content);
        }
        // Without params nothing is posted, but next still runs.
        callback.onResult(null, entity.next);
    }

    public static class NotificationActionFactory implements AtomEventActionFactory {

        @Override
        public AtomEventAction create() {
            return new NotificationAction();
        }
    }
}
