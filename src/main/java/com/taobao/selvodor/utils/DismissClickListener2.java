/*
 * Dialog button listener that simply dismisses its dialog; DialogHelper uses it as a cancel
 * action.
 */
package com.taobao.selvodor.utils;

import android.content.DialogInterface;

final class DismissClickListener2 implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
