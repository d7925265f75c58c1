/*
 * Handler for the restart link that asks before discarding the recording, with the prompt's delete
 * button going to DeleteConfirmListener2 and its cancel button going to DeleteCancelListener2.
 */
package com.taobao.selvodor.view;

import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

class DeleteClickListener implements android.view.View.OnClickListener {
    final RecordDialog dialog;

    DeleteClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The title is empty, and the message is resolved to text here while the two button labels
        // are passed as resource ids.
        DialogHelper.showTwoButtonDialogRes(dialog.context, "", dialog.context.getString(ConsultResources.StringRes
                .selvodor_dr_consult_delete_confirm), ConsultResources.StringRes
                .selvodor_dr_consult_delete, ConsultResources.StringRes
                .selvodor_dr_consult_cancel, new DeleteConfirmListener2(this), new DeleteCancelListener2
                (this));
    }
}
