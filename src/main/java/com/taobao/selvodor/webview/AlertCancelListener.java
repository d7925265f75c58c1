/*
 * Cancelling the alert dialog without its button still confirms the stored result, since a
 * JavaScript alert has no other outcome and the page must resume.
 */
package com.taobao.selvodor.webview;

import android.content.DialogInterface;

import com.taobao.diandian.util.TaoLog2;

class AlertCancelListener implements DialogInterface.OnCancelListener{
    final DialogChromeClient client;

    AlertCancelListener(DialogChromeClient client) {
        this.client = client;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        TaoLog2.debugTagged("Taobao", "Alert cancel");
        client.pendingResult.confirm();
    }
}
