/*
 * Callback for NotificationCenter: eventContext is whatever the poster passed and may be null, and
 * data is the posted payload.
 */
package com.briretec.dinamicX.notification;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;

public interface NotificationListener {
    void onNotification(@Nullable EventContext eventContext, JSONObject data);
}
