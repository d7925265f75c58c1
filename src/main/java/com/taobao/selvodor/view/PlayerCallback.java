/*
 * Passes playback events to the record dialog's screen: completion and errors both return it to
 * the replay state, and progress ticks update the countdown text and the ring.
 */
package com.taobao.selvodor.view;

import com.taobao.selvodor.record.AudioPlayer;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;

class PlayerCallback implements AudioPlayer.PlayerListener {
    final RecordDialog dialog;

    PlayerCallback(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.updateStateViews(RecordDialog.RECORD_STATE_REPLAY);
    }

    @Override
    public void onError(int error, String errorMessage) {
        TaoLog2.error("RecordDialog", "AudioPlayer onError:errorCode:" + error + ", errorMsg:" + errorMessage);
        // The state is reset before the toast, so the user can try playing again right away.
        dialog.updateStateViews(RecordDialog.RECORD_STATE_REPLAY);
        DialogHelper.showShortToast(dialog.context, dialog.context.getString(ConsultResources.StringRes.selvodor_dr_consult_play_fail));
    }

    @Override
    public void onProgress(int millis) {
        // Shows integer seconds plus one, e.g. 4300 ms gives 5" and the ring gets 4301 against a
        // max that replay set to the recording length.
        dialog.countDownText.setText(String.valueOf((millis / 1000) + 1) + "\"");
        dialog.progressView.setProgress(millis + 1);
    }
}
