/*
 * Dismisses the plugin's shared progress dialog if one exists. It then clears the field so the
 * next show builds a new dialog.
 */
package com.tmall.wireless.webview.plugins;

public class TMWindowPlugin$3 implements Runnable {
    public TMWindowPlugin plugin;

    public TMWindowPlugin$3(TMWindowPlugin tmWindowPlugin) {
        this.plugin = tmWindowPlugin;
    }

    public void run() {
        if (plugin.mProgressDialog != null) {
            plugin.mProgressDialog.dismiss();
            plugin.mProgressDialog = null;
        }
    }
}
