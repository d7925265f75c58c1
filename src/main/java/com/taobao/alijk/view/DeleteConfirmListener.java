package com.taobao.alijk.view;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FlowTagDeleteClickListener owner;

    DeleteConfirmListener(FlowTagDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.tagItems.remove(owner.callback);
        owner.owner.refreshTags();
    }
}
