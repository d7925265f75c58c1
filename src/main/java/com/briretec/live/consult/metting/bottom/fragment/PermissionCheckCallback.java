/*
 * Answers each outside touch on the dialog by returning the permission fragment's full-screen
 * state, so the fragment alone decides the result.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import com.briretec.live.consult.metting.bottom.TouchOutsideDialog;

class PermissionCheckCallback implements TouchOutsideDialog.OutsideTouchListener {
    final LivePermissionDialogFragment fragment;

    PermissionCheckCallback(LivePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onOutsideTouch() {
        return fragment.isFullScreen();
    }
}
