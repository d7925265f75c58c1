/*
 * Callback registered with LegacyNotificationCenter, receiving the JSON payload passed to
 * postNotification.
 */
package com.briretec.dinamicX.notification;

import com.alibaba.fastjson.JSONObject;

@Deprecated
public interface LegacyNotificationListener {
    void onNotification(JSONObject data);
}
