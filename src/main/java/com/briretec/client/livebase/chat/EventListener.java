/*
 * Callback that receives a named event with string key and value parameters.
 */
package com.briretec.client.livebase.chat;

import java.util.Map;

public interface EventListener {
    void onEvent(String type, Map<String, String> params);
}
