/*
 * Plugin type adding no members of its own to TMJsApiPlugin.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMGlobalNavigationPlugin extends TMJsApiPlugin {
}
