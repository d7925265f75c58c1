/*
 * A JS API plugin that holds a code, a type and a success flag, with no methods.
 */
package com.tmall.wireless.webview.plugins;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

public class TMSpeechPlugin extends TMJsApiPlugin {

    private int code = 0;

    private String type = "";

    private boolean isSuccess = false;

}
