package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * 出售类插件
 */
public class TMSellBinderPlugin extends TMJsApiPlugin {

}
