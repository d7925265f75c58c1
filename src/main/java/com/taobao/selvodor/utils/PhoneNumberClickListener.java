/*
 * Click handler for the number chooser: the clicked position indexes the same array the dialog
 * lists, and that number is dialed through PhoneDialUtils.dialNumber.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class PhoneNumberClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String[] telNumbers;

    PhoneNumberClickListener(String[] strArr, Activity activity) {
        this.telNumbers = strArr;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = this.telNumbers[i];
        PhoneDialUtils.dialNumber(this.activity, str);
    }
}
