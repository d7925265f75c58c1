/*
 * Text watcher that calls the spread code activity's getContainer on every text change, ignoring
 * the change details; the before and after callbacks do nothing.
 */
package com.taobao.ecoupon.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SpreadCodeTextWatcher implements TextWatcher {
    final SpreadCodeActivity activity;

    SpreadCodeTextWatcher(SpreadCodeActivity spreadCodeActivity) {
        activity = spreadCodeActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.getContainer();
    }
}
