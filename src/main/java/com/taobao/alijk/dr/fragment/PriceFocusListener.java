/*
 * Focus listener for a price field at a given index. On gaining focus it passes CT.Button, a fixed
 * event name and the index to a_3.a. On every focus change, gained or lost, it then hands the
 * event on to the fragment's own focusChangeListener.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

import com.taobao.statistic.CT;

class PriceFocusListener
implements View.OnFocusChangeListener
{
    final TcmHealthCareFragment fragment;
    
    final int index;
    
    PriceFocusListener(final TcmHealthCareFragment fragment, final int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            com.taobao.statistic.a_2.a_3.a(CT.Button, "OpenService_PriceEdit_Button", "index=" + this.index);
        }
        // Runs for both gaining and losing focus, so the fragment's listener sees every change.
        this.fragment.focusChangeListener.onFocusChange(view, hasFocus);
    }
}
