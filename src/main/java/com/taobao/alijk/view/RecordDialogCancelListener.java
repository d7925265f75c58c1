/*
 * Dialog button handler that only dismisses the dialog it was clicked in; it does not touch the
 * RecordDialog's recorder, player or upload state.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecordDialog;
import android.content.DialogInterface;

/** 关闭录音弹出框 */
public class RecordDialogCancelListener implements DialogInterface.OnClickListener {
    final RecordDialog host;

    public RecordDialogCancelListener(RecordDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
