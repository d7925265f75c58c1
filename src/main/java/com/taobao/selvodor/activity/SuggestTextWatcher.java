/*
 * Copies each edit of the advice field into the medical advice of the activity's current drug,
 * reading the activity's fields anew at every change.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The advice text goes into the edited drug's medical advice.
 */
class SuggestTextWatcher implements TextWatcher {
    private final PrescribeEditDrugsActivity activity;

    SuggestTextWatcher(PrescribeEditDrugsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the drug item and its usage must be set, or the edit is dropped; each change writes
        // the whole text, so typing "ab" stores "a" and then "ab".
        if (activity.drugItem != null && activity.drugUsage != null) {
            activity.drugItem.medicalAdvice = s.toString();
        }
    }
}
