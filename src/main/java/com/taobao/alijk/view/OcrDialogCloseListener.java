package com.taobao.alijk.view;

import android.view.View;

class OcrDialogCloseListener implements View.OnClickListener {

    final JKOcrContainerView.OcrResultDialog owner;

    OcrDialogCloseListener(JKOcrContainerView.OcrResultDialog ocrResultDialog) {
        this.owner = ocrResultDialog;
    }

    /**
     * The doctor keeps the suspect picture: the dialog closes, then the optional upload listener
     * hears it as uploaded.
     */
    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.container.mOcrUploadListener != null) {
            owner.container.mOcrUploadListener.onUploadSuccess(owner.picture);
        }
    }

}
