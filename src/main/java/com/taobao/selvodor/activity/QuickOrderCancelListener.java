/*
 * Handles the cancel button of the quick consult close dialog; backing out in this way sends no
 * close request.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.AllQuickConsullOrderActivity;
import android.view.View;

import com.taobao.alijk.view.QuickConsultCloseDialog;

public class QuickOrderCancelListener implements View.OnClickListener {
    final AllQuickConsullOrderActivity activity;
    final QuickConsultCloseDialog dialog;

    public QuickOrderCancelListener(AllQuickConsullOrderActivity activity, QuickConsultCloseDialog dialog) {
        this.activity = activity;
        // The dialog is passed in so this listener can close the instance it belongs to.
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog first; the switch row then shows the confirmed state again.
        this.dialog.dismiss();
        this.activity.syncSwitchState();
    }
}
