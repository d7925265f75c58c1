/*
 * Click handler that forwards every click to the dialog's hideKeyboard3, ignoring which view was
 * clicked.
 */
package com.briretec.consult.view;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    ActionClickListener(BottomDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.hideKeyboard3();
    }

    final BottomDialog listener;
}
