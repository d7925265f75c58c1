package com.taobao.mobile.dipei.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the search key from closing the dialog; every other key takes its normal way.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final TbDialog dialog;

    DialogKeyListener(TbDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
