/*
 * Timer task that asks the input method manager to show the soft keyboard for the activity's
 * employee-id field. "input_method" is the value of Context.INPUT_METHOD_SERVICE, and flag 0
 * requests no special mode.
 */
package com.tmall.wireless.screenshotfeedback;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final ScreenShotActivity activity;

    ShowKeyboardTask(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.employeeIdEdit.getContext()
                .getSystemService("input_method");
        imm.showSoftInput(activity.employeeIdEdit, 0);
    }
}
