/*
 * Dialog button handler that only dismisses the dialog, passing no event name and leaving the host
 * fragment untouched.
 */
package com.taobao.alijk.dr.fragment;

import android.content.DialogInterface;

class PaidConsultingDismissListener implements DialogInterface.OnClickListener{
    
    final PaidConsultingFragment fragment;
    
    PaidConsultingDismissListener(PaidConsultingFragment f){
        fragment = f;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
