/*
 * Handles the search key on the soft keyboard: it hides the keyboard, then starts a doctor search
 * with the text now in the dialog's search box.
 */
package com.briretec.meeting.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SelectMemberFragmentDialog dialog;

    SearchEditorActionListener(SelectMemberFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden only while the dialog has a context; the search below runs
            // either way.
            if(dialog.getContext() != null) {
                InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialog.searchEditText.getWindowToken(), 0);
            }

            dialog.searchDoctor(dialog.searchEditText.getText().toString());
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
