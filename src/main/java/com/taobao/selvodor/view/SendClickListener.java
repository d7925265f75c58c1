/*
 * Send-button handler that either asks first, offering a do-not-ask-again checkbox, or starts the
 * upload at once after that prompt has been turned off.
 */
package com.taobao.selvodor.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

class SendClickListener implements android.view.View.OnClickListener {
    final RecordDialog dialog;

    SendClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // This stored flag becomes false only when the user confirms with the checkbox ticked in
        // SendConfirmListener.
        if (dialog.needsConfirm()) {
            LayoutInflater inflater = LayoutInflater.from(dialog.context);
            View checkView = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_send_confirm_dialog, null);
            // The checkbox is handed to the confirm listener so its state is read when a button is
            // pressed, not now.
            CheckBox checkBox = (CheckBox) checkView.findViewById(ConsultResources.Id.selvodor_dr_consult_check);
            DialogHelper.showViewDialog(dialog.context, dialog.context.getString(ConsultResources.StringRes.selvodor_dr_consult_send_confirm_title),
                    checkView, dialog.context.getString(ConsultResources.StringRes.selvodor_dr_consult_send_now),
                    dialog.context.getString(ConsultResources.StringRes.selvodor_dr_consult_check_again), new
                            SendConfirmListener(this, checkBox), true);
        } else {
            // The overlay goes up before the upload, so it covers the whole request and the result
            // callbacks can hide it.
            dialog.showLoading();
            dialog.upload();
        }
    }
}
