/*
 * Handles the confirm dialog's cancel button by cancelling the stored result, so the page's
 * confirm() returns false.
 */
package com.taobao.selvodor.webview;

import android.view.View;

class ConfirmNegativeListener implements View.OnClickListener{
    final DialogChromeClient client;

    ConfirmNegativeListener(DialogChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View view) {
        client.pendingResult.cancel();
    }
}
