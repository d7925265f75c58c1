/*
 * Runs a diagnosis search when the keyboard's search action fires, hiding the keyboard first.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class DiagnosisEditorActionListener implements TextView.OnEditorActionListener {
    final AddDiagnosisActivity activity;

    DiagnosisEditorActionListener(AddDiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 3 is the IME search action; returning true consumes it, while any other action returns
        // false and falls through to the default handling.
        if (actionId == 3) {
            String keyword = this.activity.binding.searchEdit.getText().toString();
            // hideKeyboard gets the window token before any query, even for blank input, which
            // skips the query.
            this.activity.hideKeyboard(view.getWindowToken());
            if (!TextUtils.isEmpty(keyword.trim())) {
                this.activity.showDiagnosisSearch(keyword);
            }

            return true;
        } else {
            return false;
        }
    }
}
