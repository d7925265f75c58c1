/*
 * Click listener that removes the tip view it was built with, whichever view was clicked.
 */
package com.briretec.client.uitils;

import android.view.View;

final class TipCloseListener implements View.OnClickListener {
    final View view;

    TipCloseListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TipViewHelper.hideTip(this.view);
    }
}
