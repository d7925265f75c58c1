package com.taobao.selvodor.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final AskVisitPrescribeEditActivity activity;

    ToggleClickListener(AskVisitPrescribeEditActivity askVisitPrescribeEditActivity) {
        this.activity = askVisitPrescribeEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // "仍然继续" sends the prescription despite the risks; under a weight warning the button
        // reads "取消" and sends nothing. The flag is cleared afterwards either way.
        if (!this.activity.weightWarningShown) {
            this.activity.beginAudioUpload();
            this.activity.sendRevisitPrescribe(this.activity.diagnoseDrugMatched);
        }
        this.activity.weightWarningShown = false;
    }
}
