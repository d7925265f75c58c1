/*
 * Editor action listener for the search field. For the listed IME action codes it hides the soft
 * keyboard and reports the action as handled; it does not submit the search.
 */
package com.taobao.ecoupon.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Nearly every IME action, including IME_NULL from the Enter key, calls
        // hideSoftKeyboard and is consumed; other codes fall through.
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_PREVIOUS
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            activity.hideSoftKeyboard();
            // Returning true consumes the action, so the editor skips its default handling; any
            // code not listed returns false.
            return true;
        } else {
            return false;
        }
    }
}
