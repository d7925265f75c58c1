package com.taobao.selvodor.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final AskVisitPrescribeEditActivity activity;

    ToggleClickListener(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity) {
        this.activity = askVisitPrescribeEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A shown weight warning suppresses this click's upload and refresh. The flag is cleared
        // afterwards either way.
        if (!this.activity.weightWarningShown) {
            this.activity.beginAudioUpload();
            this.activity.refreshViews(this.activity.diagnoseDrugMatched);
        }
        this.activity.weightWarningShown = false;
    }
}
