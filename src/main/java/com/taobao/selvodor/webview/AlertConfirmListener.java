/*
 * Confirms the stored JavaScript alert result when the alert dialog's only button is clicked, so
 * alert() returns.
 */
package com.taobao.selvodor.webview;

import android.view.View;

class AlertConfirmListener implements View.OnClickListener{
    final DialogChromeClient client;

    AlertConfirmListener(DialogChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        client.pendingResult.confirm();
    }
}
