/*
 * Dialog click handler that ignores which button was pressed and asks the plugin to send a
 * prescription request for the plugin's own sessionId.
 */
package com.briretec.consult.action;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {
    final DoctorPrescribePlugin plugin;

    ActionDialogListener(DoctorPrescribePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.plugin.sendPrescriptionRequest(this.plugin.sessionId);
    }
}
