/*
 * Plugin type with no members beyond those inherited from TMJsApiPlugin.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMDetail extends TMJsApiPlugin {
}
