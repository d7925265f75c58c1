/*
 * Check-change handler that passes an event name with the service's id and title to a_2.a_3.a on
 * every toggle.
 */
package com.taobao.alijk.dr.fragment;

import android.widget.CompoundButton;

import com.taobao.statistic.CT;

class PaidConsultingIspublicCheckListener implements CompoundButton.OnCheckedChangeListener{
    
    final PaidConsultingFragment fragment;
    
    PaidConsultingIspublicCheckListener(PaidConsultingFragment f){
        fragment = f;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for both checked and unchecked states; isChecked itself is not passed along.
        com.taobao.statistic.a_2.a_3.a(CT.Button,
                "EditService_EditIspublic_Button", "index="
                        + fragment.serviceData.getServiceId(), "content="
                        + fragment.serviceData.getServiceTitle());
    }
}
