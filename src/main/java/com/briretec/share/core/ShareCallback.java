/*
 * Receives named share events with optional string data, and errors with a numeric code, a message
 * and optional parameters.
 */
package com.briretec.share.core;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * -3 找不到对应的share渠道（找不到handler）
 */

public interface ShareCallback {
    void onEvent(String eventType, @Nullable Map<String, String> data);

    void onError(int code, String msg, @Nullable Map<String, String> params);
}
