/*
 * Click listener that dismisses the patient info dialog fragment it was built with whenever its
 * view is tapped.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

/**
 * Back button of the patient info sheet.
 */
class DismissPatientInfoClickListener implements View.OnClickListener {
    final LiveConsultPatientInfoDialogFragment fragment;

    DismissPatientInfoClickListener(LiveConsultPatientInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
