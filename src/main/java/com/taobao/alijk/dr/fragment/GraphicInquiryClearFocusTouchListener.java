/*
 * On each ACTION_DOWN, clears focus from whichever of the fragment's price or max-sales fields
 * holds it and hides the soft keyboard for that field's window.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GraphicInquiryClearFocusTouchListener implements View.OnTouchListener{
    
    final GraphicInquiryFragment fragment;
    
    GraphicInquiryClearFocusTouchListener(GraphicInquiryFragment f){
        fragment = f;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // priceEdit is tested first, so a single touch clears at most one field.
            if (fragment.priceEdit.hasFocus()) {
                fragment.priceEdit.clearFocus();
                // The boolean from hideSoftInputFromWindow becomes the return value, so a true
                // result consumes the touch; when neither field has focus, or for any other
                // action, false is returned.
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
