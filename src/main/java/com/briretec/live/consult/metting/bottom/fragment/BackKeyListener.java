/*
 * Decides whether this dialog consumes a Back key release: on release it returns the fragment's
 * isFullWidth() result, and any other key or action returns false so default handling applies.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LivePermissionDialogFragment fragment;

    BackKeyListener(LivePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return fragment.isFullWidth();
        } else {
            return false;
        }
    }
}
