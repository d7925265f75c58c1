/*
 * Dialog button handler that passes a fixed event name to a_2.c_2.a, dismisses the dialog and
 * finishes the host activity.
 */
package com.taobao.alijk.dr.fragment;

import android.content.DialogInterface;

class TcmHealthCareGiveUpListener implements DialogInterface.OnClickListener {
    
    final TcmHealthCareFragment fragment;
    
    TcmHealthCareGiveUpListener(TcmHealthCareFragment f){
        fragment = f;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.taobao.statistic.a_2.c_2.a("ContinueEditService_GiveUpEdit_Button");
        dialog.dismiss();
        
        // The fragment must still be attached here, as getActivity() is not checked.
        fragment.getActivity().finish();
    }
}
