package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * 扫描
 */
public class TMScanPlugin extends TMJsApiPlugin {

}
