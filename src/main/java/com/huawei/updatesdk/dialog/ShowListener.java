/*
 * When the AlertDialog is shown, sets new click handlers on its buttons that call the builder's
 * dialogActions. It then passes the show event on to the builder's onShowListener, if one is set.
 */
package com.huawei.updatesdk.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class ShowListener implements DialogInterface.OnShowListener  {
    final DialogBuilder outer;

    ShowListener(DialogBuilder outer) {
        this.outer = outer;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // A handler set directly on the Button replaces the dialog's own one, so a click does not
        // dismiss the dialog by itself.
        positive.setOnClickListener(new PositiveClickListener(this));
        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // getButton returns null when the dialog has no negative button.
        if(null != negative) {
            negative.setOnClickListener(new NegativeClickListener(this));
        }
        if(outer.onShowListener != null) {
            outer.onShowListener.onShow(dialogInterface);
        }
    }
}
