/*
 * Receives the PagePluginResult of a plugin call, whether success or error.
 */
package com.briretec.consult.plugin;

public interface PluginCallback {
    void onResult(PagePluginResult pagePluginResult);
}
