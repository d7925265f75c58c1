/*
 * Cancel-button handler for TitledTwoButtonDialog. It calls the listener's onCancel if a listener
 * is set, then cancels the dialog, which also dismisses it.
 */
package com.briretec.client.livebase.dialog;

import android.view.View;

class TitledCancelListener implements View.OnClickListener {
    final TitledTwoButtonDialog owner;
    TitledCancelListener(TitledTwoButtonDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        }

        owner.cancel();
    }
}
