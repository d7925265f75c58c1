/*
 * Runs once record permission is granted. It opens a record dialog on the item's context that
 * uploads directly and reports through RecordDialogCallback, and a tap outside closes it.
 */
package com.taobao.alijk.view.message;

import com.taobao.selvodor.view.RecordDialog;

class RecordDialogTask implements Runnable {
    final MenuChatItemRecordView recordView;

    RecordDialogTask(MenuChatItemRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        RecordDialog recordDialog = new RecordDialog(this.recordView.getContext());
        recordDialog.setUploadCallback(new RecordDialogCallback(this));
        recordDialog.setDirectUpload(true);
        recordDialog.setCanceledOnTouchOutside(true);
        recordDialog.show();
    }
}
