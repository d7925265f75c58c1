package com.briretec.dialog.callback;

import com.alibaba.fastjson.JSONObject;

import kotlin.Metadata;

/**
 * Lifecycle hooks plus one action callback carrying type, track id and data.
 */
@Metadata
public interface DialogStateListener extends DialogLifecycle {
    void onAction(String actionType, String trackId, JSONObject actionData);
}
