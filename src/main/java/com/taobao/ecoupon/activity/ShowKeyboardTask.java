/*
 * Runnable that focuses the search field and toggles the soft input through the field's context.
 * Because it toggles, a keyboard already on screen would be hidden.
 */
package com.taobao.ecoupon.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final SearchActivity activity;

    ShowKeyboardTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
