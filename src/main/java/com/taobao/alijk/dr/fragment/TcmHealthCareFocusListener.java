/*
 * Shows the fragment's close-keyboard icon when focus arrives while featureEditText holds text,
 * and hides it whenever focus leaves.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

class TcmHealthCareFocusListener implements View.OnFocusChangeListener {
    
    final TcmHealthCareFragment fragment;
    
    TcmHealthCareFocusListener(TcmHealthCareFragment f){
        fragment = f;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus with empty text leaves visibility unchanged; the text tested is always
        // featureEditText's, whichever view v is.
        if (hasFocus) {
            if (fragment.featureEditText.getText() != null
                    && fragment.featureEditText.getText().toString().length() > 0) {
                fragment.closeKeyboardIcon.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.closeKeyboardIcon.setVisibility(View.GONE);
        }
        
    }
}
