/*
 * Shows the browser activity's action bar when it has one. The plugin context must be a
 * BrowserActivity for the cast to succeed.
 */
package com.tmall.wireless.webview.plugins;

import com.taobao.selvodor.webview.BrowserActivity;

public class TMWindowPlugin$6 implements Runnable {
    public TMWindowPlugin plugin;

    public TMWindowPlugin$6(TMWindowPlugin tmWindowPlugin) {
        this.plugin = tmWindowPlugin;
    }

    public void run() {
        if (((BrowserActivity) this.plugin.ctx).getActionBar() != null) {
            ((BrowserActivity) this.plugin.ctx).getActionBar().show();
        }
    }
}
