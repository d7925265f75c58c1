/*
 * Makes a back-arrow click behave like the system back press on the conclusion sample screen.
 */
package com.briretec.consult.activity;

import android.view.View;

class ConclusionSampleBackListener implements View.OnClickListener {
    final ConsultConclusionSampleActivity activity;

    ConclusionSampleBackListener(ConsultConclusionSampleActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
