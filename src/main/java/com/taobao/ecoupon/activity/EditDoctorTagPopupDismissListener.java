/*
 * Clears the anchor chip's activated state when the tip popup closes, so the chip and popup stay
 * in step however the popup was dismissed.
 */
package com.taobao.ecoupon.activity;

import android.view.View;
import android.widget.PopupWindow;

class EditDoctorTagPopupDismissListener implements PopupWindow.OnDismissListener {
    final EditDoctorTagActivity activity;
    final View anchorView;

    EditDoctorTagPopupDismissListener(EditDoctorTagActivity editDoctorTagActivity, View view) {
        activity = editDoctorTagActivity;
        anchorView = view;
    }

    public void onDismiss() {
        anchorView.setActivated(false);
    }
}
