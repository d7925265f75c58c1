package com.taobao.alijk.view;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final FlowTagDeleteClickListener owner;

    DeleteCancelListener(FlowTagDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
