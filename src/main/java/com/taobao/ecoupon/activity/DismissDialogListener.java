/*
 * Click handler that closes the activity's task-complete dialog; that dialog must already have
 * been created.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final PortalActivity activity;

    DismissDialogListener(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.taskCompleteDialog.dismiss();
    }
}
