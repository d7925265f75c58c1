/*
 * Turns recorder events into dialog state: a finished recording stores its length and moves to
 * replay, an error resets to prepare with a toast, and progress ticks update the countdown and the
 * ring.
 */
package com.taobao.selvodor.view;

import com.taobao.selvodor.record.AudioRecorder;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;

class RecorderCallback implements AudioRecorder.RecorderListener {
    final RecordDialog dialog;

    RecorderCallback(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish(String filePath, int durationMillis) {
        // The length must be stored before the state change, because replay reads durationMillis
        // for the ring max and the countdown.
        dialog.durationMillis = durationMillis;
        dialog.updateStateViews(RecordDialog.RECORD_STATE_REPLAY);
    }

    @Override
    public void onError(int error, String errorMessage) {
        TaoLog2.error("RecordDialog", "AudioRecorder onError:errorCode:" + error + ", errorMsg:" + errorMessage);
        dialog.updateStateViews(RecordDialog.RECORD_STATE_PREPARE);
        // Error code 8 gets the permission-failure message, and every other code gets the general
        // recording-failure one.
        if (error == 8) {
            DialogHelper.showShortToast(dialog.context, dialog.context.getString(ConsultResources.StringRes
                    .selvodor_dr_consult_record_permission_fail));
        } else {
            DialogHelper.showShortToast(dialog.context, dialog.context.getString(ConsultResources.StringRes
                    .selvodor_dr_consult_record_fail));
        }
    }

    @Override
    public void onProgress(int millis) {
        // Integer seconds plus one, e.g. 4300 ms shows 5".
        dialog.countDownText.setText(String.valueOf((millis / 1000) + 1) + "\"");
        dialog.progressView.setProgress(millis + 1);
        // Warns near the limit: any tick from 58000 to 58999 ms yields 59, so more than one tick
        // in that second can show the toast again.
        if (((millis / 1000) + 1) == 59) {
            DialogHelper.showShortToast(dialog.context, dialog.context.getString(ConsultResources.StringRes
                    .selvodor_dr_consult_duration_max));
        }
    }
}
