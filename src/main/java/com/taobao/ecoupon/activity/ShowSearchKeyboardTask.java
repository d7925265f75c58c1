/*
 * Runnable that focuses the search field, puts the cursor after the last character (index 5 for
 * "hello") and toggles the soft keyboard through the activity's input method service.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSearchKeyboardTask implements Runnable {
    final SearchActivity activity;

    ShowSearchKeyboardTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEdit.requestFocus();
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
