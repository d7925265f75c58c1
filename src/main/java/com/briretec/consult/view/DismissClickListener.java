/*
 * Click handler that dismisses its dialog on every click, without checking any condition.
 */
package com.briretec.consult.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    DismissClickListener(BottomDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.dismiss();
    }

    final BottomDialog listener;
}
