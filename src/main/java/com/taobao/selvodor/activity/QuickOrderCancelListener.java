package com.taobao.selvodor.activity;

import android.view.View;

import com.taobao.selvodor.view.QuickConsultCloseDialog;

class QuickOrderCancelListener implements View.OnClickListener {
    final AllQuickConsullOrderActivity activity;
    final QuickConsultCloseDialog dialog;

    QuickOrderCancelListener(AllQuickConsullOrderActivity activity, QuickConsultCloseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog first, then calls cancelCloseSwitchConsult on the activity.
        this.dialog.dismiss();
        this.activity.cancelCloseSwitchConsult();
    }
}
