/*
 * Forwards each focus change on a prescribe field, gained or lost, to a wrapped
 * DecimalFocusListener without adding behavior of its own.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

import com.taobao.selvodor.dr.util.DecimalFocusListener;

class PrescribeFocusListener implements View.OnFocusChangeListener{
    
    final PrescribeFragment fragment;
    
    final DecimalFocusListener listener;
    
    PrescribeFocusListener(PrescribeFragment f, DecimalFocusListener listener){
        fragment = f;
        this.listener = listener;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        listener.onFocusChange(v, hasFocus);
    }
}
