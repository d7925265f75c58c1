/*
 * Plugin type that inherits everything from TMJsApiPlugin and declares nothing.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMShare extends TMJsApiPlugin {

}
