/*
 * Plugin type whose body adds nothing to TMJsApiPlugin.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMServer extends TMJsApiPlugin {
}
