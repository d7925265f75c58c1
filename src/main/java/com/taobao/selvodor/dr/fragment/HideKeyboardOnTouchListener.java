/*
 * Hides the soft keyboard when a touch starts on the view this listener is attached to, by
 * clearing focus from whichever of the fragment's edit texts holds it. The feature field is
 * checked first, then the month fields in list order, and only the first focused one is handled.
 */
package com.taobao.selvodor.dr.fragment;


import com.taobao.alijk.dr.fragment.TcmHealthCareFragment;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

    final TcmHealthCareFragment fragment;

    HideKeyboardOnTouchListener(TcmHealthCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the start of a gesture acts; move and up events fall through and return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            if (fragment.featureEditText.hasFocus()) {
                fragment.featureEditText.clearFocus();
                InputMethodManager im = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returning the hide call's result consumes the touch only when that call reports
                // true.
                return im.hideSoftInputFromWindow(fragment.featureEditText.getWindowToken(), 0);
            } else if (fragment.monthEditTexts != null && fragment.monthEditTexts.size() > 0) {
                for (int i = 0; i < fragment.monthEditTexts.size(); i++) {
                    if (((EditText) fragment.monthEditTexts.get(i)).hasFocus()) {
                        ((EditText) fragment.monthEditTexts.get(i)).clearFocus();
                        InputMethodManager im = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        return im.hideSoftInputFromWindow(((EditText) fragment.monthEditTexts.get(i)).getWindowToken(), 0);
                    }
                }
            }

        }
        return false;
    }
}
