/*
 * Click handler that closes the permission dialog fragment whenever the attached view is tapped,
 * with no other checks or side effects.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LivePermissionDialogFragment fragment;

    DismissClickListener(LivePermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
