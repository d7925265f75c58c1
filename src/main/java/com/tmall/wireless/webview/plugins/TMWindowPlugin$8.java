/*
 * Requests landscape orientation on the browser activity. The plugin context must be a
 * BrowserActivity for the cast to succeed.
 */
package com.tmall.wireless.webview.plugins;

import android.content.pm.ActivityInfo;

import com.taobao.selvodor.webview.BrowserActivity;

public class TMWindowPlugin$8 implements Runnable {
    public TMWindowPlugin plugin;

    public TMWindowPlugin$8(TMWindowPlugin tmWindowPlugin) {
        this.plugin = tmWindowPlugin;
    }

    public void run() {
        ((BrowserActivity) this.plugin.ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
