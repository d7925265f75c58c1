/*
 * Confirm handler for the advisory-prescription gate dialog shown by PrescribeRevisitAction; on
 * confirm it asks the owner to open the prescribing service, passing the owner's current
 * consultDetail.
 */
package com.taobao.alijk.consult;

import com.briretec.consult.helper.ConsultDialogs;

class PrescribeAdvisoryCallback implements ConsultDialogs.ConfirmCallback {
    final PrescribeRevisitAction owner;

    PrescribeAdvisoryCallback(PrescribeRevisitAction owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.openPrescribeService(owner.consultDetail);
    }
}
