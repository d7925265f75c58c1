/*
 * Click handler that starts the upload again for the picture held by a result dialog, using that
 * dialog's container view.
 */
package com.taobao.alijk.view;

import android.view.View;

class CaseDemoClickListener implements View.OnClickListener {

    final JKOcrContainerView.OcrResultDialog dialog;

    CaseDemoClickListener(JKOcrContainerView.OcrResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.container.startUpload(dialog.picture);
    }
}
