/*
 * On click, dismisses the dialog and then ends the whole process with exit status zero.
 */
package com.taobao.selvodor;

import android.view.View;

class QuitAppListener implements View.OnClickListener {
    final AbiUnsupportedDialog dialog;
    QuitAppListener(AbiUnsupportedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        System.exit(0);
    }
}
