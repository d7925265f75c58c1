/*
 * Shows the plugin's progress dialog with the given message. It creates the dialog from the plugin
 * context on first use and reuses it until a dismiss clears the shared field.
 */
package com.tmall.wireless.webview.plugins;

import android.app.ProgressDialog;

public class TMWindowPlugin$4 implements Runnable {
    public String textOnProgressBar;
    public TMWindowPlugin plugin;

    public TMWindowPlugin$4(TMWindowPlugin tmWindowPlugin, String textOnProgressBar) {
        this.textOnProgressBar = textOnProgressBar;
        this.plugin = tmWindowPlugin;
    }

    public void run() {
        if (this.plugin.mProgressDialog == null) {
            this.plugin.mProgressDialog = new ProgressDialog(this.plugin.ctx);
        }
        this.plugin.mProgressDialog.setMessage(this.textOnProgressBar);
        this.plugin.mProgressDialog.show();
    }
}
