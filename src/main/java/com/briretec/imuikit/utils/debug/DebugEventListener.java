/*
 * Callback that receives a debug event with its domain, type and subtype passed separately.
 */
package com.briretec.imuikit.utils.debug;

public interface DebugEventListener {
    void onMessageEvent(String domain, String type, String subType, DebugEvent event);
}
