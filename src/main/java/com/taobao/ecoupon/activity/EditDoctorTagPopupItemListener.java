/*
 * Handles a click inside the tip popup by removing the tag whose text was bound at construction,
 * then closing the popup.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class EditDoctorTagPopupItemListener implements android.view.View.OnClickListener {
    final EditDoctorTagActivity activity;
    final String text;

    EditDoctorTagPopupItemListener(EditDoctorTagActivity editDoctorTagActivity, String s) {
        activity = editDoctorTagActivity;
        text = s;
    }

    public void onClick(View view) {
        activity.removeSelectedTag(text);
        activity.tipPopup.dismiss();
    }
}
