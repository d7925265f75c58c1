/*
 * Caps the length of the telephone price field's text after each edit by deleting characters from
 * the end.
 */
package com.taobao.alijk.dr.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class TelephoneInquiryPriceWatcher implements TextWatcher {
    
    final TelephoneInquiryFragment fragment;
    
    TelephoneInquiryPriceWatcher(TelephoneInquiryFragment f){
        fragment = f;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // Text longer than 9 characters is cut to 9, e.g. "100000.005" becomes "100000.00".
        if (editable.length() > 9) {
            editable.delete(9, editable.length());
        } else if (!editable.toString().contains(".") && editable.length() > 6){
            editable.delete(6, editable.length());
        } else if (editable.toString().contains(".") && editable.length() > 9){
            editable.delete(9, editable.length());
        }
    }
}
