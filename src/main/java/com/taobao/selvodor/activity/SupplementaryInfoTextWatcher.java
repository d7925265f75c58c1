/*
 * Colours the supplementary info length tip on each edit: red once the input is past 500
 * characters, grey otherwise.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.SupplementaryInfoActivity;
import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class SupplementaryInfoTextWatcher implements TextWatcher {
    final SupplementaryInfoActivity activity;

    public SupplementaryInfoTextWatcher(SupplementaryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The edit box is read instead of the callback text; for example, 500 characters stays
        // grey and 501 turns red.
        if (this.activity.inputEdit.getText().length() > 500) {
            // Only the tip colour changes; the text is neither trimmed nor blocked, so longer
            // input is still accepted.
            this.activity.tipView.setTextColor(this.activity.getResources().getColor(ConsultResources.Colors.selvodor_ui_color_red_f3304b));
        } else {
            this.activity.tipView.setTextColor(this.activity.getResources().getColor(ConsultResources.Colors.selvodor_ui_color_gray_cccccc));
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
