/*
 * Sets the browser activity's action bar title, or does nothing when there is no action bar. The
 * plugin context must be a BrowserActivity or the cast throws.
 */
package com.tmall.wireless.webview.plugins;

import com.taobao.selvodor.webview.BrowserActivity;

public class TMWindowPlugin$5 implements Runnable {
    public String title;
    public TMWindowPlugin plugin;

    public TMWindowPlugin$5(TMWindowPlugin tmWindowPlugin, String title) {
        this.title = title;
        this.plugin = tmWindowPlugin;
    }

    public void run() {
        if (((BrowserActivity) this.plugin.ctx).getActionBar() != null) {
            ((BrowserActivity) this.plugin.ctx).getActionBar().setTitle(this.title);
        }
    }
}
