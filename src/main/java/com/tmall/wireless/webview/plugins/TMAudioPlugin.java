package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * Declares no members, so all behaviour comes from TMJsApiPlugin.
 */
public class TMAudioPlugin extends TMJsApiPlugin {
}
