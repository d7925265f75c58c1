/*
 * Focus handler for the price field that, on gaining focus, passes an event name with the
 * service's id and title to a_2.a_3.a, then forwards every focus change to a wrapped
 * DecimalFocusListener.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

import com.taobao.selvodor.dr.util.DecimalFocusListener;
import com.taobao.statistic.CT;

class PaidConsultingEditPriceFocusListener implements View.OnFocusChangeListener{
    
    final PaidConsultingFragment fragment;
    
    final DecimalFocusListener listener;
    
    PaidConsultingEditPriceFocusListener(PaidConsultingFragment f, DecimalFocusListener listener){
        fragment = f;
        this.listener = listener;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            com.taobao.statistic.a_2.a_3.a(CT.Button,
                    "EditService_EditPrice_Button", "index=" + fragment.serviceData.getServiceId(),
                    "content=" + fragment.serviceData.getServiceTitle());
        }
        // Runs on both gain and loss of focus, after the event call.
        listener.onFocusChange(v, hasFocus);
    }
}
