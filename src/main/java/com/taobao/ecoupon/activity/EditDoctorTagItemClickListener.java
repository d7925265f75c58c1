/*
 * Toggles a selected tag chip between showing and hiding its tip popup; each click first hides the
 * keyboard and marks the activity as modified.
 */
package com.taobao.ecoupon.activity;

import android.view.View;
import android.widget.TextView;

class EditDoctorTagItemClickListener implements android.view.View.OnClickListener {
    final EditDoctorTagActivity activity;
    final TextView textView;
    final String text;

    EditDoctorTagItemClickListener(EditDoctorTagActivity editDoctorTagActivity, TextView textView1, String s) {
        activity = editDoctorTagActivity;
        textView = textView1;
        text = s;
    }

    public void onClick(View view) {
        activity.hideKeyboard();
        activity.modified = true;
        // An activated chip means its tip is open, so a second click dismisses the popup if it is
        // still showing and deactivates the chip.
        if (textView.isActivated()) {
            if (activity.tipPopup.isShowing()) {
                activity.tipPopup.dismiss();
            }
            textView.setActivated(false);
        } else {
            activity.showTip(textView, text);
            textView.setActivated(true);
        }
    }
}
