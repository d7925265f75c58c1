package com.briretec.imuikit.view;

import android.view.View;

/**
 * Cancel in the bottom confirm dialog: closes it without telling the confirm listener.
 */
class BottomConfirmClickListener implements View.OnClickListener {
    final BottomConfirmDialog dialog;

    BottomConfirmClickListener(BottomConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
