/*
 * Turns a finished recording upload into an answer that holds the sound and its duration, and
 * hands it to the record item's answer listener.
 */
package com.taobao.alijk.view.message;

import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.view.RecordDialog;

class RecordDialogCallback implements RecordDialog.UploadCallback {
    final RecordDialogTask dialogTask;

    RecordDialogCallback(RecordDialogTask recordDialogTask) {
        this.dialogTask = recordDialogTask;
    }

    @Override
    public void onUploadComplete(String sound, String url, int duration) {
        ConsultAnswerContent content = new ConsultAnswerContent();
        content.radio = sound;
        content.radioTime = duration;
        // The listener is read at completion time, so one set while the dialog is open still gets
        // the answer; with none set, the answer is dropped.
        if (this.dialogTask.recordView.answerListener != null) {
            this.dialogTask.recordView.answerListener.onAnswer(content);
        }
    }
}
