/*
 * Holds a shake count starting at -1 and a time value of 3000, with no methods.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

/**
 * 摇一摇
 *
 */
public class TMLottery extends TMJsApiPlugin {

    private int oldShakeCount = -1;
    private int timeVal = 3000;
}
