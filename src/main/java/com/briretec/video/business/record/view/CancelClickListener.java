/*
 * Click handler for cancelling a recording. Outside record state 5 it uses the panel's own cancel
 * dialog. In state 5 it builds a confirm dialog whose confirm button sends action 1065 to the
 * panel through CancelDialogListener. In both cases the panel's record state and UI are refreshed
 * straight after.
 */
package com.briretec.video.business.record.view;

import android.view.View;

import com.briretec.video.R;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.dialog.SimpleDialog;
import com.briretec.video.framework.view.dialog.SimpleDialogBuilder;

class CancelClickListener implements View.OnClickListener {

    final ALHCameraPanel panel;

    CancelClickListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onClick( View v ) {
        int state = panel.recordState;
        if( state != 5 ) {
            panel.showCancelDialog();
        } else {
            // With setCancelable(false) and the close icon invisible, the dialog can be left only
            // through its confirm and cancel buttons.
            SimpleDialog cancelDialog = new SimpleDialogBuilder( panel.hostActivity,
                    DrawableUtils2.getString2( R.string.record_cancel_all_comfirm_dialog ) )
                    .build().showButtons()
                    .setConfirmText( DrawableUtils2.getString2( R.string.dialog_ok ) )
                    .setCancelText( DrawableUtils2.getString2( R.string.dialog_cancel ) )
                    .setCancelable( false )
                    .setCloseVisibility( View.INVISIBLE )
                    .setListener( new CancelDialogListener( this ) )
                    .getDialog();
            cancelDialog.show();
        }
        panel.updateRecordState();
        panel.updateRecordUi();
    }
}
