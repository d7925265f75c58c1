/*
 * Forwards a click on an action button to its action's listener with the dialog and index, reading
 * listener and button at click time and doing nothing when no listener is set or the button is
 * disabled.
 */
package com.briretec.client.view.dialog;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final DialogAction owner;
    final AHDialogFragment fragment;
    final int index;

    ActionClickListener(DialogAction owner, AHDialogFragment fragment, int index) {
        this.owner = owner;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null && owner.button.isEnabled()) {
            owner.listener.onActionClick(fragment, index);
        }
    }
}
