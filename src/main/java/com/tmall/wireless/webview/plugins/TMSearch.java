package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/***
 * 搜索插件
 */
public class TMSearch extends TMJsApiPlugin {
}
