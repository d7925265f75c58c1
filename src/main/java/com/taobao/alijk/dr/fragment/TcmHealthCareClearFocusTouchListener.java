/*
 * On each ACTION_DOWN, clears focus from the fragment's feature field or, failing that, from the
 * first focused field in monthEditTexts, and hides the soft keyboard for that field's window.
 */
package com.taobao.alijk.dr.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TcmHealthCareClearFocusTouchListener implements View.OnTouchListener{
    
    final TcmHealthCareFragment fragment;
    
    TcmHealthCareClearFocusTouchListener(TcmHealthCareFragment f){
        fragment = f;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.featureEditText.hasFocus()) {
                fragment.featureEditText.clearFocus();
                return ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        fragment.featureEditText.getWindowToken(), 0);

            } else if (fragment.monthEditTexts != null && fragment.monthEditTexts.size() > 0){
                // The loop returns at the first focused field, so later fields are not examined.
                for (int i = 0; i < fragment.monthEditTexts.size(); i++) {
                    if (fragment.monthEditTexts.get(i).hasFocus()) {
                        fragment.monthEditTexts.get(i).clearFocus();

                        // The hide call's boolean is returned, so a true result consumes the
                        // touch.
                        return ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                                fragment.monthEditTexts.get(i).getWindowToken(), 0);
                    }
                }
            }
        }
        return false;
    }
}
