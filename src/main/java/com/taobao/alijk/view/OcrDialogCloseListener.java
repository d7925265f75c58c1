package com.taobao.alijk.view;

import android.view.View;

class OcrDialogCloseListener implements View.OnClickListener {

    final JKOcrContainerView.OcrResultDialog owner;

    OcrDialogCloseListener(JKOcrContainerView.OcrResultDialog ocrResultDialog) {
        this.owner = ocrResultDialog;
    }

    /**
     * Dismisses the dialog first, then reports the closed picture to the upload listener, which is
     * optional.
     */
    @Override
    public void onClick(View v) {
        owner.dismiss();
        if (owner.container.ocrUploadListener != null) {
            owner.container.ocrUploadListener.onDialogClosed(owner.picture);
        }
    }

}
