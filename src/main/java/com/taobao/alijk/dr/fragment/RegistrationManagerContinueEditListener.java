/*
 * Dialog button handler that passes a fixed event name to a_2.c_2.a and dismisses the dialog, so
 * editing can go on.
 */
package com.taobao.alijk.dr.fragment;

import android.content.DialogInterface;

class RegistrationManagerContinueEditListener implements DialogInterface.OnClickListener {
    
    final RegistrationManagerFragment fragment;
    
    RegistrationManagerContinueEditListener(RegistrationManagerFragment f){
        fragment = f;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.taobao.statistic.a_2.c_2.a("ContinueEditService_ContinueEdit_Button");
        dialog.dismiss();

    }
}
