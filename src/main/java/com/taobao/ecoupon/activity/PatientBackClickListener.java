/*
 * Click handler that makes a click on its view act like the patient search activity's
 * onBackPressed.
 */
package com.taobao.ecoupon.activity;

import android.view.View;

class PatientBackClickListener implements View.OnClickListener {
    final SearchPatientActivity activity;

    PatientBackClickListener(SearchPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
