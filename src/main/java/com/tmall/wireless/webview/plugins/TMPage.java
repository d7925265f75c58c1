/*
 * Plugin type with nothing added to what TMJsApiPlugin supplies.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMPage extends TMJsApiPlugin {
}
