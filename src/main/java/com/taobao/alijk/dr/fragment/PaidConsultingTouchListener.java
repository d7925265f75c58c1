/*
 * Hides the soft keyboard on a press by taking focus off the fragment's focused price or max-sales
 * field and asking InputMethodManager to hide input for that field's window.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PaidConsultingTouchListener implements View.OnTouchListener{
    
    final PaidConsultingFragment fragment;
    
    PaidConsultingTouchListener(PaidConsultingFragment f){
        fragment = f;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The price field is tested first, so only one field loses focus per press.
            if (fragment.priceEdit.hasFocus()) {
                fragment.priceEdit.clearFocus();
                // The hide call's boolean is returned as the touch result, so true consumes the
                // press; presses with no focused field, and all other actions, return false.
                return ((InputMethodManager)fragment.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.priceEdit.getWindowToken(), 0);
            } else if (fragment.maxSalesEdit.hasFocus()) {
                fragment.maxSalesEdit.clearFocus();
                return ((InputMethodManager)fragment.getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.maxSalesEdit.getWindowToken(), 0);
            }
        }
        
        return false;
    }
}
