/*
 * Dialog button handler that, on any click, asks its owning PatientCardAction to request the
 * default compensation card.
 */
package com.briretec.consult.action;

import android.content.DialogInterface;

class CompensateClickListener implements DialogInterface.OnClickListener {
    final PatientCardAction owner;

    CompensateClickListener(PatientCardAction owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.requestCardCompensate();
    }
}
