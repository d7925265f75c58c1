/*
 * Switches the plugin's web view between default and software layer rendering, as chosen by the
 * flag fixed at construction.
 */
package com.tmall.wireless.webview.plugins;

public class TMWindowPlugin$10 implements Runnable {
    public boolean hardwareFlag;
    public TMWindowPlugin plugin;

    public TMWindowPlugin$10(TMWindowPlugin tmWindowPlugin, boolean flag) {
        this.hardwareFlag = flag;
        this.plugin = tmWindowPlugin;
    }

    public void run() {
        // True passes 0 (View.LAYER_TYPE_NONE) and false passes 1 (View.LAYER_TYPE_SOFTWARE).
        if (this.hardwareFlag) {
            plugin.webView.setLayerType(0, null);
        } else {
            plugin.webView.setLayerType(1, null);
        }
    }
}
