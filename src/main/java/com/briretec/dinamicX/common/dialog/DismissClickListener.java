/*
 * Click listener that dismisses the AHImgsDialogFragment it was created with, whichever view was
 * clicked.
 */
package com.briretec.dinamicX.common.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

    final AHImgsDialogFragment fragment;
    DismissClickListener(AHImgsDialogFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}
