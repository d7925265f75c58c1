/*
 * Handles the confirm dialog's ensure button by confirming the stored result, so the page's
 * confirm() returns true.
 */
package com.taobao.selvodor.webview;

import android.view.View;

class ConfirmPositiveListener implements View.OnClickListener{
    final DialogChromeClient client;

    ConfirmPositiveListener(DialogChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        client.pendingResult.confirm();
    }
}
