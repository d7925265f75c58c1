/*
 * Callback attached to the nested dialog plugin. It forwards a result to the owning plugin's host
 * page as a "TBWVDialog.dismiss.clicked" event, then closes that plugin's dialog.
 */
package com.briretec.lights.webview;

import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.briretec.lights.notice.ValueCallback2;

class DialogDismissListener implements ValueCallback2 {
    final LightsDialogPlugin plugin;

    DialogDismissListener(LightsDialogPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void accept(String o) {
        WVStandardEventCenter.postNotificationToJS(plugin.getHostWebView(), "TBWVDialog.dismiss.clicked", o);
        plugin.dismiss();
    }
}
