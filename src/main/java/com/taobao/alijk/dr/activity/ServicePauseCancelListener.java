/*
 * Cancel button of the pause or resume confirmation shown by ServiceManagementActivity; it only
 * dismisses the dialog, so the service is left as it was.
 */
package com.taobao.alijk.dr.activity;

import android.content.DialogInterface;

class ServicePauseCancelListener implements DialogInterface.OnClickListener {

    final ServiceManagementActivity activity;

    ServicePauseCancelListener(ServiceManagementActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
