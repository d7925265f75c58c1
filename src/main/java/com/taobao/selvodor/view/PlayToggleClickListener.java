/*
 * Single tap target that drives the record dialog's state machine: each click starts or stops the
 * recorder or player that matches the current state, then moves the dialog to the next state.
 */
package com.taobao.selvodor.view;

import android.view.View;

class PlayToggleClickListener implements android.view.View.OnClickListener {
    final RecordDialog dialog;

    PlayToggleClickListener(RecordDialog dialog2) {
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        // Prepare goes to recording, recording to replay, and replay and playing switch back and
        // forth; RecorderCallback.onFinish also moves to replay, and any other value does nothing.
        switch (dialog.recordState) {
            case RecordDialog.RECORD_STATE_PREPARE:
                dialog.audioRecorder.start();
                dialog.updateStateViews(RecordDialog.RECORD_STATE_RECORDING);
                return;
            case RecordDialog.RECORD_STATE_RECORDING:
                dialog.audioRecorder.stop();
                dialog.updateStateViews(RecordDialog.RECORD_STATE_REPLAY);
                return;
            case RecordDialog.RECORD_STATE_REPLAY:
                dialog.audioPlayer.start();
                dialog.updateStateViews(RecordDialog.RECORD_STATE_PLAYING);
                return;
            case RecordDialog.RECORD_STATE_PLAYING:
                dialog.audioPlayer.stop();
                dialog.updateStateViews(RecordDialog.RECORD_STATE_REPLAY);
                return;
            default:
                return;
        }
    }
}
