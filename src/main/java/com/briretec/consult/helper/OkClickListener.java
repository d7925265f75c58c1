/*
 * Click listener that only dismisses the one-button dialog it was built with.
 */
package com.briretec.consult.helper;

import android.view.View;

import com.briretec.consult.dialog.OneButtonDialog;

final class OkClickListener implements View.OnClickListener {
    final OneButtonDialog dialog;

    OkClickListener(OneButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
