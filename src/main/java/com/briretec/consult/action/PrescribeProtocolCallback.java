/*
 * Forwards the consult gate dialog's confirm to PrescribeAction, passing the owner's current
 * conversation originData to openPrescribeForDoctor.
 */
package com.briretec.consult.action;

import com.briretec.consult.helper.ConsultDialogs;

class PrescribeProtocolCallback implements ConsultDialogs.ConfirmCallback {

    final PrescribeAction owner;

    PrescribeProtocolCallback(PrescribeAction owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.openPrescribeForDoctor(owner.conversationInfo.originData);
    }

}
