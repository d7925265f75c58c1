/*
 * Close-button handler that goes through RecordDialog's overridden dismiss, so an unfinished
 * recording still asks before closing.
 */
package com.taobao.selvodor.view;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final RecordDialog dialog;

    CloseClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
