package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * 刷新
 */

public final class TMRefreshPagePlugin extends TMJsApiPlugin {

}
