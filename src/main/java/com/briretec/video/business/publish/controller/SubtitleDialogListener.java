/*
 * Handles the confirmation dialog the controller shows for action 1111. Confirming dismisses the
 * dialog and rotates the video a quarter turn; cancel and neutral only dismiss it.
 */
package com.briretec.video.business.publish.controller;

import android.app.Dialog;

import com.briretec.video.framework.view.dialog.MessageDialog;

/**
 * 提示弹窗回调监听
 */
class SubtitleDialogListener implements MessageDialog.MessageDialogListener {
    final ALHVideoEditController controller;

    SubtitleDialogListener(ALHVideoEditController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm(Dialog d) {
        d.dismiss();
        controller.rotateVideo();
    }

    @Override
    public void onCancel(Dialog d) {
        d.dismiss();
    }

    @Override
    public void onNeutral(Dialog dialog) {
        dialog.dismiss();
    }
}
