/*
 * On every ACTION_DOWN, clears focus from the fragment's price field, whether or not it held
 * focus, and hides the soft keyboard for its window.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TelephoneInquiryHideKeyboardTouchListener implements View.OnTouchListener {
    
    final TelephoneInquiryFragment fragment;
    
    TelephoneInquiryHideKeyboardTouchListener(TelephoneInquiryFragment f){
        fragment = f;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.priceEdit.clearFocus();
            
            // The hide call's boolean is returned, so a true result consumes the press; other
            // actions return false.
            return ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    fragment.priceEdit.getWindowToken(), 0);
        }
        
        return false;
    }
}
