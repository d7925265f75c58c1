/*
 * Confirms closing the quick consult switch: the dialog closes, the activity's beginAudioUpload
 * runs, and the patient service business is asked to close the switch for the signed-in doctor.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.AllQuickConsullOrderActivity;
import android.view.View;

import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.alijk.view.QuickConsultCloseDialog;

public class QuickOrderSwitchConsultListener implements View.OnClickListener {
    final AllQuickConsullOrderActivity activity;
    final QuickConsultCloseDialog dialog;

    public QuickOrderSwitchConsultListener(AllQuickConsullOrderActivity activity, QuickConsultCloseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.beginAudioUpload();
        // The doctor id is read from prefs at click time, so it reflects the current session.
        this.activity.patientServiceBusiness.closeSwitchConsult(DoctorPrefs.getInstance().getDoctorId());
    }
}
