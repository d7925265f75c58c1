/*
 * Answers the delete confirmation. Both buttons close the dialog, set the panel's recordPhase to
 * 0, refresh the record state and UI, and restore the un_delete icon on the delete button. Only
 * confirm also calls undo on the record progress controller.
 */
package com.briretec.video.business.record.view;

import android.app.Dialog;

import com.briretec.video.R;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.dialog.SimpleDialog;

class DeleteDialogListener implements SimpleDialog.SimpleDialogListener {

    final ALHCameraPanel panel;

    DeleteDialogListener( ALHCameraPanel panel ) {
        this.panel = panel;
    }

    @Override
    public void onConfirm( Dialog dialog ) {
        dialog.dismiss();
        // Undo happens only when the phase was 1, and the phase is cleared first, so any other
        // phase leaves the progress untouched.
        if( panel.recordPhase == 1 ) {
            panel.recordPhase = 0;
            panel.recordController.undo();
        }
        panel.updateRecordState();
        panel.updateRecordUi();

        panel.deleteButton.setIcon( DrawableUtils2.getDrawable2( R.drawable.un_delete ) );
    }

    @Override
    public void onCancel( Dialog dialog ) {
        dialog.dismiss();
        panel.recordPhase = 0;
        panel.updateRecordState();
        panel.updateRecordUi();
        panel.deleteButton.setIcon( DrawableUtils2.getDrawable2( R.drawable.un_delete ) );

    }
}
