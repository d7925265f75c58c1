/*
 * Confirm-button handler for TwoButtonDialog. It calls the listener's onConfirm if a listener is
 * set, then cancels the dialog, so confirming closes it too.
 */
package com.briretec.client.livebase.dialog;

import android.view.View;

class TwoButtonOkListener implements View.OnClickListener{
    final TwoButtonDialog owner;
    TwoButtonOkListener(TwoButtonDialog owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }

        owner.cancel();
    }
}
