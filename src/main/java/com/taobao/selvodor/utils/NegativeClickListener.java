/*
 * Adapts a view click to a dialog button callback with button id 0. When no callback was given, it
 * only dismisses the dialog.
 */
package com.taobao.selvodor.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialog dialog;

    NegativeClickListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // 0 is not DialogInterface.BUTTON_NEGATIVE, so callbacks that check which must compare
            // it with 0.
            listener.onClick(dialog, 0);
        } else {
            dialog.dismiss();
        }
    }


}
