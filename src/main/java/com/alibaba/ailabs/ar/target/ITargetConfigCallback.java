package com.alibaba.ailabs.ar.target;

import org.json.JSONObject;

/**
 * Result of a TargetConfigTask: the config JSON, or null when the request failed or was cancelled.
 */
public interface ITargetConfigCallback {
    void onResult(boolean isCancelled, String targetName, JSONObject json);
}
