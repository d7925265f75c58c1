/*
 * Answers the cancel-all confirmation built by CancelClickListener. Both buttons dismiss the
 * dialog, and only confirm goes on to send action 1065 to the panel reached through the click
 * listener.
 */
package com.briretec.video.business.record.view;

import android.app.Dialog;

import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.view.dialog.SimpleDialog;

class CancelDialogListener implements SimpleDialog.SimpleDialogListener {

    final CancelClickListener cancelClickListener;

    CancelDialogListener( CancelClickListener cancelClickListener ) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public void onConfirm( Dialog dialog ) {
        dialog.dismiss();
        // The dialog is dismissed first, so it is already closed while the panel handles the
        // action.
        cancelClickListener.panel.handleAction( 1065, (EventParams)null, (EventParams)null );
    }

    @Override
    public void onCancel( Dialog dialog ) {
        dialog.dismiss();
    }
}
