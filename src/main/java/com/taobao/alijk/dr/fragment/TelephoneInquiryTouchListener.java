/*
 * On each press, takes focus off the fragment's price field unconditionally and hides the soft
 * keyboard for that field's window.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TelephoneInquiryTouchListener implements View.OnTouchListener{
    
    final TelephoneInquiryFragment fragment;
    
    TelephoneInquiryTouchListener(TelephoneInquiryFragment f){
        fragment = f;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.priceEdit.clearFocus();
            
            // The boolean from hideSoftInputFromWindow is returned, so true consumes the press;
            // any non-press action returns false.
            return ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    fragment.priceEdit.getWindowToken(), 0);
            
        }
        return false;
    }
}
