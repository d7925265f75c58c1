/*
 * Hides the soft keyboard when an editor action arrives from the patient search field.
 */
package com.taobao.ecoupon.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchPatientEditorActionListener implements TextView.OnEditorActionListener {
    final SearchPatientActivity activity;

    SearchPatientEditorActionListener(SearchPatientActivity searchPatientActivity) {
        activity = searchPatientActivity;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyevent) {
        boolean flag = false;
        // Action IDs 0 and 2 through 7 hide the keyboard and consume the event; any other ID
        // returns false so default handling applies.
        if (i == 6 || i == 0 || i == 2 || (i == 5 || i == 7) || i == 3 || i == 4 || i == 0) {
            flag = true;
            activity.hideSoftKeyboard();
        }
        return flag;
    }
}
