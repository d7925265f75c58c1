package com.briretec.imuikit.action;

/**
 * Callback passed along with a plugin request: receives the plugin's result, or the error result
 * when no plugin could run.
 */
public interface PluginCallback {
    void onResult(CallbackResult result);

    /** Hands result to callback when there is one. */
    static void deliver(PluginCallback callback, CallbackResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
