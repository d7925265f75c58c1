/*
 * Passes each edit of the usage field to the drug usage held by the activity, reading the
 * activity's fields anew at every change.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The usage text goes into the edited drug's first usage.
 */
class UsageTextWatcher implements TextWatcher {
    private final PrescribeEditDrugsActivity activity;

    UsageTextWatcher(PrescribeEditDrugsActivity activity) {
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
        // Both the drug item and its usage must be set, or the edit is dropped; each change sends
        // the whole text, so typing "ab" sends "a" and then "ab".
        if (activity.drugItem != null && activity.drugUsage != null) {
            activity.drugUsage.setDrugUsage(s.toString());
        }
    }
}
