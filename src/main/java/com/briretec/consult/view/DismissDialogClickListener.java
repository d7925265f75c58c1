/*
 * Dismisses the owning ContentDetailDialogFragment when the bound view is tapped.
 */
package com.briretec.consult.view;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ContentDetailDialogFragment dialog;

    DismissDialogClickListener(ContentDetailDialogFragment fragment){
       this.dialog = fragment;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
