/*
 * Click handler that closes the dialog only when isDismissOnTouchOutside returns true; when it
 * returns false, the click does nothing.
 */
package com.briretec.consult.view;

import android.view.View;

class ConditionalDismissClickListener implements View.OnClickListener {
    ConditionalDismissClickListener(BottomDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener.isDismissOnTouchOutside()) {
            listener.dismiss();
        }
    }

    final BottomDialog listener;
}
