/*
 * Plugin holding a Handler bound to the looper of the constructing thread and an atomic flag that
 * starts false.
 */
package com.tmall.wireless.webview.plugins;

import android.os.Handler;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TMCommonPlugin extends TMJsApiPlugin {
    private final Handler    handler  = new Handler();
    private final AtomicBoolean loginRtn = new AtomicBoolean(false);
}
