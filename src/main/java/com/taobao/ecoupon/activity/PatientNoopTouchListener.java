/*
 * Touch listener for the patient search activity that returns false for every event, so touches
 * pass on unconsumed.
 */
package com.taobao.ecoupon.activity;

import android.view.MotionEvent;
import android.view.View;

class PatientNoopTouchListener implements View.OnTouchListener {
    final SearchPatientActivity activity;

    PatientNoopTouchListener(SearchPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
