/*
 * Click listener that cancels the save-picture dialog it was built for, with no other effect.
 */
package com.taobao.ecoupon.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SavePictureDialog dialog;

    CancelClickListener(SavePictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
