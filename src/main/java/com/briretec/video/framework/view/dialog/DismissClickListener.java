/*
 * Dismisses the SimpleDialog it was built with whenever the view it is attached to is clicked.
 */
package com.briretec.video.framework.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SimpleDialog dialog;

    DismissClickListener(SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
