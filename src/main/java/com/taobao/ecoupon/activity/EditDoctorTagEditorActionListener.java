/*
 * Runs the activity's search when an editor action arrives from the keyboard.
 */
package com.taobao.ecoupon.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class EditDoctorTagEditorActionListener implements TextView.OnEditorActionListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagEditorActionListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
        boolean flag = false;
        // Action IDs 0 and 2 through 7 start the search and return true to consume the event; ID 1
        // or any other value returns false.
        if (i == 6 || i == 0 || i == 2 || (i == 5 || i == 7) || i == 3 || i == 4 || i == 0) {
            flag = true;
            activity.onSearchAction();
        }
        return flag;
    }
}
