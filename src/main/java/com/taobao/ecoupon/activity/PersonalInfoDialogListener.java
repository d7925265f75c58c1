/*
 * Dialog button handler with an empty body; it gives the dialog a listener but changes no state.
 */
package com.taobao.ecoupon.activity;

import android.content.DialogInterface;

class PersonalInfoDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoDialogListener(PersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
