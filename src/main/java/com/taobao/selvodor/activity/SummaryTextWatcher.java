/*
 * Watches the summary input of PhoneConsultSummaryActivity and recolors its tip view on every
 * change: red once the text is longer than 500 characters, gray otherwise. It changes only the
 * color, never the tip's text or the input itself.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.selvodor.dr.consult.ConsultResources;

class SummaryTextWatcher implements TextWatcher {

    final PhoneConsultSummaryActivity activity;

    SummaryTextWatcher(PhoneConsultSummaryActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is strictly greater: 500 characters stays gray and 501 turns red.
        if (activity.inputEdit.getText().length() > 500) {
            activity.tipView.setTextColor(activity.getResources().getColor(
                    ConsultResources.ColorRes2.selvodor_ui_color_red_f3304b));
        } else {
            activity.tipView.setTextColor(activity.getResources().getColor(
                    ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
