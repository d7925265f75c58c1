/*
 * Click handler for the QR code dialog activity that calls its showMessageAndFinish with an empty
 * message.
 */
package com.taobao.selvodor.activity;

import android.view.View;

class MyQrCodeSaveListener implements View.OnClickListener {
    final MyQrCodeDialogActivity activity;

    MyQrCodeSaveListener(MyQrCodeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessageAndFinish("");
    }
}
