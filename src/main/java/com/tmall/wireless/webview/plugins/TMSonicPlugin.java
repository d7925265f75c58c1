/*
 * Holds only a flag, isSonicCalled, which starts false.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * 调用Sonic
 *
 */
public class TMSonicPlugin extends TMJsApiPlugin {
    private boolean isSonicCalled = false;
}
