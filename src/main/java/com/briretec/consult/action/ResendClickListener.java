/*
 * Dialog button handler that, on any click, asks its owning PatientCardAction to resend the
 * patient information card.
 */
package com.briretec.consult.action;

import android.content.DialogInterface;

class ResendClickListener implements DialogInterface.OnClickListener {
    final PatientCardAction owner;

    ResendClickListener(PatientCardAction owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.resendPrescriptionInfo();
    }
}
