/*
 * Focus handler for the stock field that, only when focus is gained, passes an event name with the
 * service's id and title to a_2.a_3.a; losing focus does nothing.
 */
package com.taobao.alijk.dr.fragment;

import android.view.View;

import com.taobao.statistic.CT;

class PaidConsultingEditStockFocusListener implements View.OnFocusChangeListener{
    
    final PaidConsultingFragment fragment;
    
    PaidConsultingEditStockFocusListener(PaidConsultingFragment f){
        fragment = f;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            com.taobao.statistic.a_2.a_3.a(
                    CT.Button, "EditService_EditStock_Button",
                    "index=" + fragment.serviceData.getServiceId(),
                    "content=" + fragment.serviceData.getServiceTitle());
        }
    }
}
