/*
 * Caps the length of a price field after each edit by deleting the characters past the limit. Text
 * over 9 characters is cut to 9. Text with no dot and over 6 characters is cut to 6; for example,
 * "1234567" becomes "123456". The delete triggers the watcher again, but the shortened text
 * matches no branch, so the second pass stops.
 */
package com.taobao.alijk.dr.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class PriceLengthWatcher
implements TextWatcher
{
    final TcmHealthCareFragment fragment;
    
    PriceLengthWatcher(final TcmHealthCareFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void afterTextChanged(final Editable s) {
        if (s.length() > 9) {
            s.delete(9, s.length());
        } else if (!s.toString().contains(".") && s.length() > 6) {
            s.delete(6, s.length());
        } else if (s.toString().contains(".") && s.length() > 9) {
            s.delete(9, s.length());
        }
    }
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
