/*
 * Action-click handler for an AHDialogFragment: whatever action id is clicked, it simply dismisses
 * the dialog fragment passed in.
 */
package com.taobao.selvodor.activity;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.DialogAction;
import com.taobao.alijk.activity.UnbindAccountCallback;
import com.briretec.client.view.dialog.AHDialogFragment;

public class DialogDismissListener implements DialogAction.OnActionClickListener {

    final UnbindAccountCallback host;

    public DialogDismissListener(UnbindAccountCallback host){
        this.host = host;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment dialogFragment, int actionId) {
        // The fragment comes in through the callback, so one listener instance can serve several
        // dialogs.
        dialogFragment.dismiss();
    }
}
