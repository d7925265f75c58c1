/*
 * Handles the keyboard search action in the medicine search box: it always hides the keyboard and
 * runs a search when the trimmed keyword is not blank.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MedicineRecommendedEditorActionListener implements TextView.OnEditorActionListener {
    final MedicineRecommendedActivity activity;

    MedicineRecommendedEditorActionListener(MedicineRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String keyword = activity.searchEditText.getText().toString();
            activity.hideKeyboard(v.getWindowToken());
            // Blankness is tested on the trimmed text, but the untrimmed keyword is searched, so "
            // cold " is sent with its spaces.
            if (!TextUtils.isEmpty(keyword.trim())) {
                activity.searchMedicine(keyword);
            }
            // The search action is consumed even for a blank keyword; every other action returns
            // false so the default handling applies.
            return true;
        }
        return false;
    }
}
