/*
 * Runnable that focuses the patient search input, moves the cursor to the end of its current text
 * and toggles the soft keyboard through the activity's input method service.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowPatientSearchKeyboardTask implements Runnable {
    final SearchPatientActivity activity;

    ShowPatientSearchKeyboardTask(SearchPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.requestFocus();
        activity.searchInput.setSelection(activity.searchInput.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
