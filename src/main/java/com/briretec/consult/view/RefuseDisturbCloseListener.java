/*
 * Closes the RefuseDisturbDialog it was created with.
 */
package com.briretec.consult.view;

import android.view.View;

class RefuseDisturbCloseListener implements View.OnClickListener {
    final RefuseDisturbDialog dialog;

    RefuseDisturbCloseListener(RefuseDisturbDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
