/*
 * Colors the refuse page's tip text by input length after each edit: red once the input is longer
 * than 100 characters, gray otherwise.
 */
package com.taobao.selvodor.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.selvodor.dr.consult.ConsultResources;

class ConsultRefuseTextWatcher implements TextWatcher {
    final ConsultRefuseActivity activity;

    ConsultRefuseTextWatcher(ConsultRefuseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the input view's text rather than the passed charSequence; the limit is exclusive,
        // so 100 characters stay gray and 101 turn red.
        if(activity.inputView.getText().length() > 100){
            activity.tipView.setTextColor(activity.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_red_f3304b));
        }else{
            activity.tipView.setTextColor(activity.getResources().getColor(ConsultResources.ColorRes2.selvodor_ui_color_gray_cccccc));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
