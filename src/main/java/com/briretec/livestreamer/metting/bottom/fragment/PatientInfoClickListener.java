package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

/**
 * Right button of the patient info sheet (waiting or skipped users): opens the refuse menu.
 */
class PatientInfoClickListener implements View.OnClickListener {
    final LiveConsultPatientInfoDialogFragment fragment;

    PatientInfoClickListener(LiveConsultPatientInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showRefuseMenu(view);
    }
}
