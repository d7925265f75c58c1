/*
 * A lifecycle listener that also receives actions with a type, a track id and data.
 */
package com.briretec.dialog.callback;

import com.alibaba.fastjson.JSONObject;


public interface DialogStateListener extends DialogLifecycle {
    void onAction(String actionType, String trackId, JSONObject actionData);
}
