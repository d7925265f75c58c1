/*
 * Dialog button handler that passes a fixed event name to a_2.c_2.a and then dismisses the dialog,
 * keeping the user on the edit screen.
 */
package com.taobao.alijk.dr.fragment;

import android.content.DialogInterface;

class VolunteerConsultingContinueEditListener implements DialogInterface.OnClickListener {
    
    final VolunteerConsultingFragment fragment;
    
    VolunteerConsultingContinueEditListener(VolunteerConsultingFragment f){
        fragment = f;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.taobao.statistic.a_2.c_2.a("ContinueEditService_ContinueEdit_Button");
        dialog.dismiss();
        
    }
}
