/*
 * Reads host.recordState to choose which device to stop, then tears down in a fixed order: the
 * clicked dialog, the recorder, the upload business, then the host dialog itself.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecordDialog;
import android.content.DialogInterface;

/** 按当前状态停止录音或播放，关闭对话框并释放资源 */
public class RecordDialogConfirmListener implements DialogInterface.OnClickListener {
    final RecordDialog host;

    public RecordDialogConfirmListener(RecordDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // State 1 stops the recorder and state 3 stops the player; any other state stops neither
        // before teardown.
        switch (host.recordState) {
            case 1:
                if (host.audioRecorder != null) {
                    host.audioRecorder.stop();
                }
                break;
            case 3:
                if (host.audioPlayer != null) {
                    host.audioPlayer.stop();
                }
                break;

            default:
                break;
        }
        dialog.dismiss();
        if (host.audioRecorder != null) {
            host.audioRecorder.cancel();
        }
        host.releaseUploadBusiness();
        host.dismissWithoutConfirm();
    }
}
