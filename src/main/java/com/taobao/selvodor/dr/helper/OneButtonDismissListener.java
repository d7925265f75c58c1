/*
 * Closes the one-button message dialog on click; showMessageDialog passes it as that dialog's only
 * button action.
 */
package com.taobao.selvodor.dr.helper;

import android.view.View;

import com.taobao.alijk.dr.view.OneButtonDialog;

final class OneButtonDismissListener implements View.OnClickListener {
    final OneButtonDialog dialog;

    OneButtonDismissListener(OneButtonDialog oneButtonDialog) {
        this.dialog = oneButtonDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
