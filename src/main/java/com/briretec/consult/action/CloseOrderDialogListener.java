/*
 * Confirm-button handler for the close-consultation dialog. It shows progress on the action,
 * creates the action's OrderBusiness on first use with the action as its listener, and sends the
 * close request for the captured visit and order ids.
 */
package com.briretec.consult.action;

import android.content.DialogInterface;

import com.briretec.consult.business.OrderBusiness;

class CloseOrderDialogListener implements DialogInterface.OnClickListener {
    final CloseOrderAction action;
    final String visitId;
    final String orderId;

    CloseOrderDialogListener(CloseOrderAction action, String visitId, String orderId) {
        this.action = action;
        this.visitId = visitId;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.action.showProgress();
        // Reusing an existing instance keeps one business object and one listener registration per
        // action.
        if (this.action.orderBusiness == null) {
            this.action.orderBusiness = new OrderBusiness();
            this.action.orderBusiness.setRemoteBusinessRequestListener(this.action);
        }
        this.action.orderBusiness.closeOrder(this.visitId, this.orderId);
    }
}
