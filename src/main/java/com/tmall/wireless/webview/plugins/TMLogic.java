/*
 * Plugin type that declares nothing beyond the TMJsApiPlugin base.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMLogic extends TMJsApiPlugin {

}
