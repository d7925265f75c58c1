/*
 * Confirm-button handler for TitledTwoButtonDialog. It calls the listener's onConfirm if a
 * listener is set, then cancels the dialog, so confirming closes it too.
 */
package com.briretec.client.livebase.dialog;

import android.view.View;

class TitledOkListener implements View.OnClickListener{
    final TitledTwoButtonDialog owner;
    TitledOkListener(TitledTwoButtonDialog owner){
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
