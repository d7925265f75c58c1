/*
 * Dialog button handler that passes a fixed event name to a_2.c_2.a, dismisses the dialog and then
 * finishes the fragment's host activity.
 */
package com.taobao.alijk.dr.fragment;

import android.content.DialogInterface;

class VolunteerConsultingGiveUpListener implements DialogInterface.OnClickListener {
    
    final VolunteerConsultingFragment fragment;
    
    VolunteerConsultingGiveUpListener(VolunteerConsultingFragment f){
        fragment = f;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.taobao.statistic.a_2.c_2.a("ContinueEditService_GiveUpEdit_Button");
        dialog.dismiss();
        
        // getActivity() is used without a check, so the fragment must still be attached when the
        // button is pressed.
        fragment.getActivity().finish();
        
    }
}
