/*
 * Confirm button of the pause or resume dialog: it holds the choice captured when the dialog was
 * built and, on tap, calls beginAudioUpload and then asks the presenter to apply that choice.
 */
package com.taobao.alijk.dr.activity;

import android.content.DialogInterface;

class ServicePauseConfirmListener implements DialogInterface.OnClickListener {
    final ServiceManagementActivity activity;
    final boolean pause;
    final long serviceId;
    final String templateKey;

    ServicePauseConfirmListener(ServiceManagementActivity activity, boolean pause, long serviceId, String templateKey) {
        this.activity = activity;
        this.pause = pause;
        this.serviceId = serviceId;
        this.templateKey = templateKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.beginAudioUpload();
        // The flag, id and key are passed exactly as captured in confirmPauseOrResumeService.
        activity.presenter.doPauseService(pause, serviceId, templateKey);
    }
}
