package com.briretec.imuikit.action;

/**
 * Callback passed along with a plugin request
 */
public interface PluginCallback {
}
